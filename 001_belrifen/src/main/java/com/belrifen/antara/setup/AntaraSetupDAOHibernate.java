/*
 * Hibernate data access for setups: one query finds the setup that belongs to a given company,
 * another finds the template, whose company is null.
 */
package com.belrifen.antara.setup;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.support.DataAccessUtils;

@AntaraRepository
public class AntaraSetupDAOHibernate extends GenericDAOHibernate<AntaraSetup, Integer> implements AntaraSetupDAO {

	public AntaraSetupDAOHibernate() {
		super(AntaraSetup.class);
	}

	@Override
	public AntaraSetup findByEmpresa(Empresa empresa) {
		final DetachedCriteria criteria = DetachedCriteria.forClass(AntaraSetup.class);
		criteria.add(Restrictions.eq("empresa", empresa));

		// singleResult gives null when no row matches, which lets the facade create a copy from
		// the template, and throws when more than one row matches.
		return (AntaraSetup) DataAccessUtils.singleResult(this.getHibernateTemplate().findByCriteria(criteria));
	}

	@Override
	public AntaraSetup getTemplate() {
		final DetachedCriteria criteria = DetachedCriteria.forClass(AntaraSetup.class);
		criteria.add(Restrictions.isNull("empresa"));

		return (AntaraSetup) DataAccessUtils.singleResult(this.getHibernateTemplate().findByCriteria(criteria));
	}

}
