/*
 * Stores and finds mappings of history codes to standard histories through Hibernate criteria,
 * keeping each code unique within a company. save calls isValid first. isValid and the lookup by
 * code share one private builder that filters on history code and company code. The id, code and
 * example lookups all pass their results through initialize, which loads the linked standard
 * history and company.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadraoDePara;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class HistoricoPadraoDeParaDAOImpl extends HibernateDaoManager implements HistoricoPadraoDeParaDAO {

	@Override
	public HistoricoPadraoDePara save(HistoricoPadraoDePara historico) {
		// Because throwException is true, a duplicate code in the same company throws before
		// anything is written, so reaching the save means the pair is free. The same instance is
		// returned.
		if(this.isValid(historico, true)) {
			super.save(historico);
		}
		return historico;
	}

	@Override
	public void delete(HistoricoPadraoDePara historico) {
		super.delete(historico);
	}

	@Override
	public List<HistoricoPadraoDePara> queryByExample(HistoricoPadraoDePara example) {
		// Each result is initialized in turn. A null or empty list is returned unchanged.
		List<HistoricoPadraoDePara> result = super.queryByExample(HistoricoPadraoDePara.class, example);
		if(CollectionsUtil.isNotEmpty(result)) {
			for (HistoricoPadraoDePara historico : result) {
				this.initialize(historico);
			}
		}
		return result; 
	}

	@Override
	public HistoricoPadraoDePara get(Integer id) {
		HistoricoPadraoDePara result = super.get(HistoricoPadraoDePara.class, id);
		this.initialize(result);
		return result; 
	}
	
	@Override
	public HistoricoPadraoDePara get(String cdHistorico, Empresa empresa) {
		// Yields null when the company has no mapping with this code; initialize ignores null.
		DetachedCriteria criteria = this.getUniqueHistoricoDeParaCriteria(cdHistorico, empresa);
		HistoricoPadraoDePara result = (HistoricoPadraoDePara)super.uniqueResultByDetachedCriteria(criteria);
		this.initialize(result);
		return result;
	}
	
	@Override
	public Integer getLastHistoricoDeParaId() {
		// Takes the maximum id over every company's rows, or 0 when the table is empty and max
		// returns null. Example: ids 2, 5 and 9 give 9.
		DetachedCriteria criteria = DetachedCriteria.forClass(HistoricoPadraoDePara.class, "hpdp");
		criteria.setProjection(Projections.max("hpdp.idHistoricoDePara"));
		Number result = (Number)super.uniqueResultByDetachedCriteria(criteria);
		return result == null ? 0 : result.intValue();
	}

	@Override
	public boolean isValid(HistoricoPadraoDePara historico, boolean throwException) {
		DetachedCriteria criteria = this.getUniqueHistoricoDeParaCriteria(historico.getCdHistorico(), historico.getEmpresa());
		// Counts other rows with the same code and company; a stored entity does not count itself.
		if(historico.getIdHistoricoDePara() != null) {
			criteria.add(Restrictions.ne("hpdp.idHistoricoDePara", historico.getIdHistoricoDePara()));
		}
		criteria.setProjection(Projections.count("hpdp.idHistoricoDePara"));
		Number number = (Number)super.uniqueResultByDetachedCriteria(criteria);
		// Example: editing row 5 to a code already used by row 8 in the same company counts 1. It
		// then throws when throwException is set and returns false otherwise.
		if(number != null && number.longValue() != 0 && throwException) {
			Message message = I18nMessage.create()
								.concatI18n("HISTORICO_PADRAO_DE_PARA").concat(" ")
								.concatI18n("JA_CADASTRADO_PARA_ESTA_EMPRESA_E_CODIGO_HISTORICO");
			throw new BusinessRuntimeInternationalizedException(message.end());
		}
		return number == null || number.longValue() == 0;
	}
	
	private DetachedCriteria getUniqueHistoricoDeParaCriteria(String cdHistorico, Empresa empresa) {
		DetachedCriteria criteria = DetachedCriteria.forClass(HistoricoPadraoDePara.class, "hpdp");
		// Join-fetching the company loads it with the row. The empr alias is what lets the company
		// code restriction reach the joined entity.
		criteria.setFetchMode("hpdp.empresa", FetchMode.JOIN);
		criteria.createAlias("hpdp.empresa", "empr");
		criteria.add(Restrictions.eq("hpdp.cdHistorico", cdHistorico));
		criteria.add(Restrictions.eq("empr.cdEmpresa", empresa.getCdEmpresa()));			
		return criteria;
	}

	@Override
	public void initialize(HistoricoPadraoDePara historico) {
		if(historico != null) {
			super.initialize(historico.getHistoricoPadrao());
			super.initialize(historico.getEmpresa());
		}
	}

	@Override
	public Collection<HistoricoPadraoDePara> getHistoricosPadroesDePara(Set<String> cdsHistoricosPadroesDePara, Empresa empresa) {
		// A null or empty code set short-circuits to a fresh empty list, with no query run.
		if(CollectionsUtil.isEmpty(cdsHistoricosPadroesDePara)) {
			return new ArrayList<>();
		}
		DetachedCriteria criteria = DetachedCriteria.forClass(HistoricoPadraoDePara.class, "hpdp");
		// Only the standard history is join-fetched, and these results skip initialize.
		criteria.setFetchMode("hpdp.historicoPadrao", FetchMode.JOIN);
		criteria.createAlias("hpdp.empresa", "empr");
		criteria.add(Restrictions.in("hpdp.cdHistorico", cdsHistoricosPadroesDePara));
		criteria.add(Restrictions.eq("empr.cdEmpresa", empresa.getCdEmpresa()));
		return this.findByDetachedCriteria(criteria);
	}
	
}
