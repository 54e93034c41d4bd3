/*
 * Reads and saves financing installments (ParcelaFinanciamento) through the injected DaoManager
 * using Hibernate DetachedCriteria queries: one query picks a month's installments for given
 * companies, split by whether they have an origin pre-entry, and another reloads installments by
 * id.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;
import com.belrifen.antara.financeiro.dto.PreContabilizacaoMensalFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class PreContabilizacaoFinanciamentoDAO {

	/**
	 * Injected by the container; every method hands persistence and query execution to it.
	 */
	@Resource
	private DaoManager dao;
	
	
	public void save(ParcelaFinanciamento parcelaFinanciamento){
		dao.save(parcelaFinanciamento);
	}
	
	public List<ParcelaFinanciamento> findParcelas(PreContabilizacaoMensalFilter filter) {
		
		DetachedCriteria criteria = DetachedCriteria.forClass(ParcelaFinanciamento.class);
		
		// The alias lets the company restriction below reach through financiamento, and the JOIN
		// fetch modes load financiamento and origemPreLancamento in the same query.
		criteria.createAlias("financiamento", "fina");
		criteria.setFetchMode("financiamento", FetchMode.JOIN);		
		criteria.setFetchMode("origemPreLancamento", FetchMode.JOIN);		
		
		criteria.add(Restrictions.in("fina.empresa", filter.getEmpresas()));
		// Bounds are the first and last day of mesAno's month, inclusive, so any day in a 30-day
		// month selects due dates from day 1 through day 30.
		criteria.add(Restrictions.between("dtVencimento",filter.getMesAno().dayOfMonth().withMinimumValue(),filter.getMesAno().dayOfMonth().withMaximumValue()));
		
		// Already accounted installments are those with origemPreLancamento set; the other branch
		// keeps only those without one.
		if (filter.jaContabilizadas()) {
			criteria.add(Restrictions.isNotNull("origemPreLancamento"));
		} else {
			criteria.add(Restrictions.isNull("origemPreLancamento"));
		}
		
		criteria.addOrder(Order.asc("dtVencimento"));
		
		return dao.findByDetachedCriteria(criteria);		
	}
	
	public List<ParcelaFinanciamento> loadParcelas(Collection<Integer> idsParcelas){
		// An empty id collection returns a new empty list without running a query.
		if(CollectionsUtil.isEmpty(idsParcelas)){
			return new ArrayList<ParcelaFinanciamento>();
		}
		DetachedCriteria criteria = DetachedCriteria.forClass(ParcelaFinanciamento.class);
		criteria.setFetchMode("financiamento", FetchMode.JOIN);		
		criteria.add(Restrictions.in("id", idsParcelas));
		return dao.findByDetachedCriteria(criteria);
	}
}
