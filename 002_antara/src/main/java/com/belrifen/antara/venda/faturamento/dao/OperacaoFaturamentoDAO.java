/*
 * Data access for OperacaoFaturamento: loading by id, query by example, save and delete each
 * delegate straight to the injected DaoManager. The one piece of its own logic is the uniqueness
 * check on cdOperacaoFaturamento, which builds HQL with positional parameters.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.faturamento.domain.OperacaoFaturamento;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class OperacaoFaturamentoDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Only the id of the argument is used; its other fields do not affect the lookup.
	 */
	public OperacaoFaturamento get(OperacaoFaturamento operacaoFaturamento) throws AntaraException {
		OperacaoFaturamento result = dao.load(OperacaoFaturamento.class, operacaoFaturamento.getIdOperacaoFaturamento());
		return result;
	}

	public List<OperacaoFaturamento> queryByExample(OperacaoFaturamento example) throws AntaraException {
		return dao.queryByExample(OperacaoFaturamento.class, example);
	}

	public void save(OperacaoFaturamento operacaoFaturamento) {
		dao.save(operacaoFaturamento);
	}

	/**
	 * Returns true when no other record uses the same code. For example, with code X stored once,
	 * a new record (id null) counts 1 and returns false. Editing that stored record (id set)
	 * excludes itself, counts 0 and returns true.
	 */
	public boolean verificarUnicidadeCd(OperacaoFaturamento operacaoFaturamento) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select count(opfa.idOperacaoFaturamento) ");
		hql.append("from OperacaoFaturamento as opfa ");
		hql.append("where opfa.cdOperacaoFaturamento = ? ");
		params.add(operacaoFaturamento.getCdOperacaoFaturamento());

		// Parameters are added in the same order as their '?' markers, which is the order the
		// positional binding needs.
		if (operacaoFaturamento.getIdOperacaoFaturamento() != null) {
			hql.append(" and opfa.idOperacaoFaturamento <> ? ");
			params.add(operacaoFaturamento.getIdOperacaoFaturamento());
		}

		// A count query returns a Long, so it is unboxed here.
		long longQnt = (Long) dao.uniqueResult(hql.toString(), params.toArray());

		return (longQnt == 0);
	}

	public void delete(OperacaoFaturamento of) {
		dao.delete(of);
	}
}
