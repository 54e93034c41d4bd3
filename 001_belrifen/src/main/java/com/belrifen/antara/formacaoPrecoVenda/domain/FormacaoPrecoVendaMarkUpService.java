/*
 * Routes a markup search to one of two DAO queries according to the filter's markup type, and
 * returns an empty list for any other type.
 */
package com.belrifen.antara.formacaoPrecoVenda.domain;

import com.belrifen.antara.enums.TipoFormacaoPrecoVendaMarkUpEnum;
import com.belrifen.antara.formacaoPrecoVenda.dao.FormacaoPrecoVendaMarkUpDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FormacaoPrecoVendaMarkUpService {

	@Resource
	private FormacaoPrecoVendaMarkUpDAO formacaoPrecoVendaMarkUpDAO;

	/**
	 * A null filter throws NullPointerException. The enum identity comparison lets a null type
	 * fall through both branches. The fallback Collections.emptyList() is immutable, so a caller
	 * must copy the result before adding to it.
	 */
	public List<FormacaoPrecoVendaMarkUp> pesquisar(FormacaoPrecoVendaMarkUpFilter filter) {
		
		if (TipoFormacaoPrecoVendaMarkUpEnum.SIMULACAO_DE_CUSTO == filter.getDmTipoMarkUp()) {
			return formacaoPrecoVendaMarkUpDAO.queryMarkupsSimuladorCusto(filter);
		} else if (TipoFormacaoPrecoVendaMarkUpEnum.FORMACA_PRECO_VENDA == filter.getDmTipoMarkUp()) {
			return formacaoPrecoVendaMarkUpDAO.queryMarkupsFormacaoPrecoVenda(filter);
		}
		
		return Collections.emptyList();
	}


}
