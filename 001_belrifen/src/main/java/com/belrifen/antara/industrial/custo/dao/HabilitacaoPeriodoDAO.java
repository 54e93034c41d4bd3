/*
 * Persists HabilitacaoPeriodo records, each one belonging to a company and a period, through the
 * shared DaoManager. It offers a query by example and a count that finds another record for the
 * same company and period.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaOrdemProducaoFilter;
import com.belrifen.antara.industrial.custo.domain.HabilitacaoPeriodo;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class HabilitacaoPeriodoDAO {

	@Resource
	private DaoManager dao;

	public void save(HabilitacaoPeriodo bean) {
		dao.save(bean);
	}

	public List<HabilitacaoPeriodo> query(HabilitacaoPeriodo bean) {
		return dao.queryByExample(HabilitacaoPeriodo.class, bean);
	}

	public void delete(HabilitacaoPeriodo bean) {
		dao.delete(bean);
	}

	/**
	 * True when the company already has another record for the same period; a non-null id
	 * excludes the record itself.
	 */
	public boolean verificaJaPossuiPeriodo(HabilitacaoPeriodo bean) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(hape) ");
		hql.append(" from HabilitacaoPeriodo hape ");
		hql.append(" inner join hape.empresa empr ");
		hql.append(" where empr.cdEmpresa = ? ");
		// The values are added in the same order as the '?' marks. The id value comes last and is
		// added only when its condition is appended.
		params.add(bean.getEmpresa().getCdEmpresa());
		hql.append(" and hape.periodo = ? ");
		params.add(bean.getPeriodo());
		if (bean.getIdHabilitacaoPeriodo() != null) {
			hql.append(" and hape.idHabilitacaoPeriodo <> ? ");
			params.add(bean.getIdHabilitacaoPeriodo());
		}
		Number count = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		// Any count above zero means a conflicting record exists, and a null count is treated as
		// none.
		return (count != null && count.doubleValue() > 0);
	}

	/**
	 * The query has no conditions, so it returns every HabilitacaoPeriodo whatever the filter
	 * holds.
	 */
	public List<HabilitacaoPeriodo> validaPeriodoPesquisaOPsFormacaoPrecoVenda(FormacaoPrecoVendaOrdemProducaoFilter bean) {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select hape from HabilitacaoPeriodo hape ");
		
		return dao.namedQuery(hql.toString(), parameters);
	}
}
