/*
 * Subclass of SaldoProdutoQuery whose only override supplies an HQL fragment that restricts orpr
 * to the :ordemProducao parameter. The fragment starts with "and", so it is appended after an
 * existing condition.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.report.AbstractSaldoProdutoFilter;
import com.belrifen.dao.DaoManager;

public class SaldoProdutoQueryOrdemProducao extends SaldoProdutoQuery {

	public SaldoProdutoQueryOrdemProducao(AbstractSaldoProdutoFilter filter, DaoManager daoManager) {
		super(filter, daoManager);
	}

	@Override
	protected String getQueryPorOP() {
		return " and orpr = :ordemProducao ";
	} 
		
}
