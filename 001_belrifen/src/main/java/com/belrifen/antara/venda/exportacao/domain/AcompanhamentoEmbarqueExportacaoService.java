/*
 * Persists a batch of AcompanhamentoEmbarqueExportacao entities through the DAO, one save call per
 * entity, all within a single method marked @AntaraTransactional.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.exportacao.DAO.AcompanhamentoEmbarqueExportacaoDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AcompanhamentoEmbarqueExportacaoService {
	
	@Resource
	private AcompanhamentoEmbarqueExportacaoDAO acompanhamentoEmbarqueExportacaoDAO;
	
	@AntaraTransactional
	public void save(List<AcompanhamentoEmbarqueExportacao> acompanhamentosEmbarques) {
		
		// When CollectionsUtil reports the list empty, no DAO call happens. Otherwise entities are
		// saved in list order.
		if (CollectionsUtil.isNotEmpty(acompanhamentosEmbarques)) {
			for (AcompanhamentoEmbarqueExportacao acompanhamentoEmbarqueExportacao : acompanhamentosEmbarques) {
				acompanhamentoEmbarqueExportacaoDAO.save(acompanhamentoEmbarqueExportacao);
			}
		}
	}
}
