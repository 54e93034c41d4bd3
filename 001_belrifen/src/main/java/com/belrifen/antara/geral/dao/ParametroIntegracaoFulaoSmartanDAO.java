/*
 * Reads ParametroIntegracaoFulao rows on top of GenericDAOHibernate. Three lookups start from
 * createDefaultCriteria, which join-fetches five associations, and then add restrictions on
 * company, the padrao flag, or both. Spring's DataAccessUtils.uniqueResult returns null for no row
 * and throws when more than one row matches. buscaPorEmpresa uses positional HQL instead and
 * returns the first row or null.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIntegracaoFulao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.support.DataAccessUtils;

@AntaraRepository
public class ParametroIntegracaoFulaoSmartanDAO extends GenericDAOHibernate<ParametroIntegracaoFulao, Integer> {

	public ParametroIntegracaoFulaoSmartanDAO() {
		// Passes the entity class to the generic base.
		super(ParametroIntegracaoFulao.class);
	}
	
	public ParametroIntegracaoFulao get(Empresa empresa) {
		DetachedCriteria criteria = createDefaultCriteria();
		
		criteria.add(Restrictions.eq("empresa", empresa));
		// Fails with an exception if the company has more than one parameter row.
		return (ParametroIntegracaoFulao)DataAccessUtils.uniqueResult(getHibernateTemplate().findByCriteria(criteria));
		
	}

	public ParametroIntegracaoFulao getDefault(Empresa empresa) {
		DetachedCriteria criteria = createDefaultCriteria();
		
		// Returns the company's row flagged as default, or null if it has none.
		criteria.add(Restrictions.eq("padrao", true));
		criteria.add(Restrictions.eq("empresa", empresa));
		return (ParametroIntegracaoFulao)DataAccessUtils.uniqueResult(getHibernateTemplate().findByCriteria(criteria));
		
	}
	
	/**
	 * Has no company restriction, so it fails if more than one row in any company is flagged
	 * padrao.
	 */
	public ParametroIntegracaoFulao getDefault() {
		DetachedCriteria criteria = createDefaultCriteria();
		
		criteria.add(Restrictions.eq("padrao", true));
		return (ParametroIntegracaoFulao)DataAccessUtils.uniqueResult(getHibernateTemplate().findByCriteria(criteria));
		
	}
	
	/**
	 * Join fetching loads these associations in the same query, so callers can read them without
	 * further loads.
	 */
	private DetachedCriteria createDefaultCriteria() {
		DetachedCriteria criteria = DetachedCriteria.forClass(ParametroIntegracaoFulao.class);
		criteria.setFetchMode("empresa", FetchMode.JOIN);
		criteria.setFetchMode("cliente", FetchMode.JOIN);
		criteria.setFetchMode("operacaoEstoque", FetchMode.JOIN);
		criteria.setFetchMode("estruturaGerencial", FetchMode.JOIN);
		criteria.setFetchMode("operacao", FetchMode.JOIN);
		return criteria;
	}

	public ParametroIntegracaoFulao buscaPorEmpresa(Integer cdEmpresa) {
		StringBuilder hql = new StringBuilder();
		hql.append("select param from ParametroIntegracaoFulao param where param.empresa.cdEmpresa = ? ");
		// The code is bound to the "?" by position. Unlike get, duplicates are tolerated here.
		List<ParametroIntegracaoFulao> result = find(hql.toString(), new Object[] {cdEmpresa}) ;
		return CollectionsUtil.isNotEmpty(result) ? result.get(0) : null;
	}
	
}
