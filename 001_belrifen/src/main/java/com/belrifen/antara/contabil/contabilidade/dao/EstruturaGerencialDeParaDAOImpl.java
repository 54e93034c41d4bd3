/*
 * Stores and finds mappings of structure codes to management structures through Hibernate
 * criteria, keeping each code unique within a company. save runs isValid before writing. isValid
 * and the lookup by code both start from one private builder that filters on code and company
 * code. Results from the id, code and example lookups pass through initialize, so the related
 * management structure and company are loaded before they leave the DAO.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencialDePara;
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
public class EstruturaGerencialDeParaDAOImpl extends HibernateDaoManager implements EstruturaGerencialDeParaDAO {

	@Override
	public EstruturaGerencialDePara save(EstruturaGerencialDePara estruturaDePara) {
		// isValid gets throwException true, so a duplicate aborts with a business exception and
		// the false branch is never taken. A unique entity is saved, and the same instance is
		// returned.
		if(this.isValid(estruturaDePara, true)) {
			super.save(estruturaDePara);
		}
		return estruturaDePara;
	}

	@Override
	public void delete(EstruturaGerencialDePara estruturaDePara) {
		super.delete(estruturaDePara);
	}

	@Override
	public List<EstruturaGerencialDePara> queryByExample(EstruturaGerencialDePara example) {
		// Each result has its related objects loaded one at a time. A null or empty result is
		// returned unchanged.
		List<EstruturaGerencialDePara> result = super.queryByExample(EstruturaGerencialDePara.class, example);
		if(CollectionsUtil.isNotEmpty(result)) {
			for (EstruturaGerencialDePara estruturaDePara : result) {
				this.initialize(estruturaDePara);
			}
		}
		return result;
	}

	@Override
	public EstruturaGerencialDePara get(Integer id) {
		EstruturaGerencialDePara result = super.get(EstruturaGerencialDePara.class, id);
		this.initialize(result);
		return result;
	}
	
	@Override
	public EstruturaGerencialDePara get(String cdEstrutura, Empresa empresa) {
		// Returns null when no mapping in the company has this code; initialize skips null.
		DetachedCriteria criteria = this.getUniqueEstruturaDeParaCriteria(cdEstrutura, empresa);
		EstruturaGerencialDePara result = (EstruturaGerencialDePara)super.uniqueResultByDetachedCriteria(criteria);
		this.initialize(result);
		return result;
	}


	@Override
	public boolean isValid(EstruturaGerencialDePara estruturaDePara, boolean throwException) {
		DetachedCriteria criteria = this.getUniqueEstruturaDeParaCriteria(estruturaDePara.getCdEstrutura(), estruturaDePara.getEmpresa());
		// Reuses the code-and-company uniqueness criteria as a count; any nonzero count means the
		// pair already exists. An already stored entity is left out of the count.
		if(estruturaDePara.getIdEstruturaGerencialDepara() != null) {
			criteria.add(Restrictions.ne("egdp.idEstruturaGerencialDepara", estruturaDePara.getIdEstruturaGerencialDepara()));
		}
		criteria.setProjection(Projections.count("egdp.idEstruturaGerencialDepara"));
		Number result = (Number)super.uniqueResultByDetachedCriteria(criteria);
		// Example: a new entity whose code already exists once in its company gives a count of 1.
		// With throwException true this throws; with false, the method returns false.
		if(result != null && result.longValue() != 0 && throwException) {
			Message message = I18nMessage.create()
							.concatI18n("ESTRUTURA_GERENCIAL_DE_PARA").concat(" ")
							.concatI18n("JA_CADASTRADA_PARA_ESTA_EMPRESA_E_CODIGO_ESTRUTURA");
			throw new BusinessRuntimeInternationalizedException(message.end());
		}
		return result == null || result.longValue() == 0; 
	}
	
	@Override
	public Integer getLastEstruturaDeParaId() {
		DetachedCriteria criteria = DetachedCriteria.forClass(EstruturaGerencialDePara.class, "egdp");
		// Takes the highest id across all companies. On an empty table, max yields null and the
		// method returns 0. Example: stored ids 3 and 7 give 7.
		criteria.setProjection(Projections.max("egdp.idEstruturaGerencialDepara"));		
		Number result = (Number)super.uniqueResultByDetachedCriteria(criteria);
		return result == null ? 0 : result.intValue();
	}
	
	private DetachedCriteria getUniqueEstruturaDeParaCriteria(String cdEstrutura, Empresa empresa) {
		DetachedCriteria criteria = DetachedCriteria.forClass(EstruturaGerencialDePara.class, "egdp");
		// The join fetch loads the company with each row, and the alias empr lets the query filter
		// on the company code.
		criteria.setFetchMode("egdp.empresa", FetchMode.JOIN);
		criteria.createAlias("egdp.empresa", "empr");
		criteria.add(Restrictions.eq("egdp.cdEstrutura", cdEstrutura));
		criteria.add(Restrictions.eq("empr.cdEmpresa", empresa.getCdEmpresa()));
		return criteria;
	}

	@Override
	public void initialize(EstruturaGerencialDePara estrutura) {
		if(estrutura != null) {
			super.initialize(estrutura.getEstruturaGerencial());
			super.initialize(estrutura.getEmpresa());
		}
	}

	@Override
	public Collection<EstruturaGerencialDePara> getEstruturasGerenciaisDePara(Set<String> cdsEstruturasGerenciais, Empresa empresa) {
		// A null or empty set of codes returns a new empty list without running a query.
		if(CollectionsUtil.isEmpty(cdsEstruturasGerenciais)) {
			return new ArrayList<>();
		}
		DetachedCriteria criteria = DetachedCriteria.forClass(EstruturaGerencialDePara.class, "egdp");
		// Only the management structure is join-fetched here, and these results do not go through
		// initialize.
		criteria.setFetchMode("egdp.estruturaGerencial", FetchMode.JOIN);
		criteria.createAlias("egdp.empresa", "empr");
		criteria.add(Restrictions.in("egdp.cdEstrutura", cdsEstruturasGerenciais));
		criteria.add(Restrictions.eq("empr.cdEmpresa", empresa.getCdEmpresa()));
		return this.findByDetachedCriteria(criteria);
	}

}
