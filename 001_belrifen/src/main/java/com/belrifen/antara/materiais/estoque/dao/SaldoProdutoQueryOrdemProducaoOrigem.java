/*
 * Same as SaldoProdutoQueryOrdemProducao, except that the override restricts opOrigem instead of
 * orpr to the :ordemProducao parameter. The fragment also starts with "and".
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.report.AbstractSaldoProdutoFilter;
import com.belrifen.dao.DaoManager;

public class SaldoProdutoQueryOrdemProducaoOrigem extends SaldoProdutoQuery {

	public SaldoProdutoQueryOrdemProducaoOrigem(AbstractSaldoProdutoFilter filter, DaoManager daoManager) {
		super(filter, daoManager);
	}

	@Override
	protected String getQueryPorOP() {
		return " and opOrigem = :ordemProducao ";
	}

	
}
