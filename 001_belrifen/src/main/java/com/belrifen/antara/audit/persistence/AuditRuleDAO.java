/*
 * Data access for DatabaseAuditRule built on GenericDAOHibernate, which is given the entity class
 * through the constructor. findByExample overrides the inherited query to match non-null, non-zero
 * properties with case-insensitive LIKE.
 */
package com.belrifen.antara.audit.persistence;

import com.belrifen.antara.audit.rule.DatabaseAuditRule;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Example;

@AntaraRepository
/**
 * Persiste e consulta as regras de auditoria.
 */
public class AuditRuleDAO extends GenericDAOHibernate<DatabaseAuditRule, Long> {

	public AuditRuleDAO() {

		super(DatabaseAuditRule.class);
	}

	@Override
	public List<DatabaseAuditRule> findByExample(DatabaseAuditRule auditRule) {

		// auditParameters is excluded, so its value in the sample never narrows the result.
		Example example = Example.create(auditRule).enableLike().ignoreCase()
				.excludeZeroes().excludeProperty("auditParameters");

		DetachedCriteria criteria = DetachedCriteria
				.forClass(DatabaseAuditRule.class);
		criteria.add(example);

		return this.getHibernateTemplate().findByCriteria(criteria);
	}
}
