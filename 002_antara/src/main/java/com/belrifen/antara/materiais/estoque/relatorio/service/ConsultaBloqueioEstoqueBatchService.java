/*
 * Exposes a read-only query of blocked stock batches: the filter goes unchanged to the injected
 * DAO and its list of views is returned as is.
 */
package com.belrifen.antara.materiais.estoque.relatorio.service;

import com.belrifen.antara.materiais.estoque.relatorio.dao.ConsultaBloqueioEstoqueBatchDAO;
import com.belrifen.antara.materiais.estoque.relatorio.domain.ConsultaBloqueioEstoqueBatchFilter;
import com.belrifen.antara.materiais.estoque.relatorio.domain.ConsultaBloqueioEstoqueBatchView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaBloqueioEstoqueBatchService {

	@Resource
	private ConsultaBloqueioEstoqueBatchDAO consultaBloqueioEstoqueBatchDAO;
	
	/**
	 * No checks or post-processing happen here, so filter validation and result shape depend
	 * entirely on the DAO.
	 */
	public List<ConsultaBloqueioEstoqueBatchView> pesquisaBloqueioEstoqueBatch(ConsultaBloqueioEstoqueBatchFilter filter) {
		return consultaBloqueioEstoqueBatchDAO.pesquisaBloqueioEstoqueBatch(filter);
	}
}
