/*
 * Returns the ControleProducaoElaboracaoView rows that match a ControleProducaoFilter by passing
 * the filter straight to the injected DAO's query, with no further processing.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.industrial.controleproducao.dao.ControleProducaoElaboracaoDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ControleProducaoElaboracaoService {

	@Resource
	private ControleProducaoElaboracaoDAO controleProducaoElaboracaoDAO;

	public List<ControleProducaoElaboracaoView> getResult(ControleProducaoFilter filter){

		List<ControleProducaoElaboracaoView> result =
			controleProducaoElaboracaoDAO.query(filter);

		return result;
	}

}
