/*
 * Persists OperacaoEstoqueReversa links through the injected DaoManager: save, delete, load by id
 * and query by example. existsVinculo counts the links that point at a given OperacaoEstoque.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoqueReversa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class VinculoOperacaoEstoqueReversaDAO {

	@Resource
	private DaoManager dao;

	public void save(OperacaoEstoqueReversa bean) {
		dao.save(bean);
	}

	public void delete(OperacaoEstoqueReversa bean) {
		dao.delete(bean);
	}

	
	/**
	 * Matching follows DaoManager's query-by-example rules applied to the bean's filled-in
	 * properties.
	 */
	public List<OperacaoEstoqueReversa> query(OperacaoEstoqueReversa bean) {
		return dao.queryByExample(OperacaoEstoqueReversa.class, bean);
	}

	/**
	 * Returns true when at least one link references this operacaoEstoque. The entity itself is
	 * bound as the parameter, so matching is by its identity.
	 */
	public boolean existsVinculo(OperacaoEstoque operacaoEstoque) {
		HQLBuilder hql = new HQLBuilder();

		hql.append(" select count(oper) ");
		hql.append(" from OperacaoEstoqueReversa oper ");

		hql.append(" where oper.operacaoEstoque = :operacaoEstoque ", operacaoEstoque);

		// count() comes back as a Number whose concrete type may vary, so it is read through
		// intValue().
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		return count.intValue() > 0;
	}

	public OperacaoEstoqueReversa load(Integer idOperacaoEstoqueReversa) {
		return dao.load(OperacaoEstoqueReversa.class, idOperacaoEstoqueReversa);
	}

}
