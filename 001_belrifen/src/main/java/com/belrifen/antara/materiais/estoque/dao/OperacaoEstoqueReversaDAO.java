/*
 * Looks up the reverse stock operation linked to a given stock operation through one
 * named-parameter HQL query.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoqueReversa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import javax.annotation.Resource;

@AntaraRepository
public class OperacaoEstoqueReversaDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Binds the operation id as a named parameter, and uniqueNamedQuery expects at most one
	 * reverse operation per stock operation.
	 */
	public OperacaoEstoqueReversa findOperacaoReversa(final OperacaoEstoque operacaoEstoque) {
		HQLBuilder hql = new HQLBuilder();

		hql.append(" select oper ");
		hql.append(" from OperacaoEstoqueReversa oper ");
		hql.append(" inner join oper.operacaoEstoque opes ");
		hql.append(" where opes.idOperacaoEstoque = :idOperacaoEstoque ", operacaoEstoque.getIdOperacaoEstoque());

		return (OperacaoEstoqueReversa) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}
}
