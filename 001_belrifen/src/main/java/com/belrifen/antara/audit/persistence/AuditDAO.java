/*
 * Stores Audit rows through Spring's HibernateTemplate and searches them by example. findByExample
 * matches every non-null, non-zero property of the sample, comparing strings case-insensitively
 * with LIKE. findByExampleWithPeriod matches only non-blank string properties of the sample and
 * adds a dateTime range.
 */
package com.belrifen.antara.audit.persistence;

import com.belrifen.antara.audit.Audit;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.Type;
import org.joda.time.LocalDateTime;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@AntaraRepository
/**
 * Persiste e consulta as auditorias.
 */
public class AuditDAO extends HibernateDaoSupport {

	/**
	 * Salva a auditoria no banco
	 * @param audit
	 */
	public void save(Audit audit) {

		this.getHibernateTemplate().save(audit);
	}

	public List<Audit> findByExample(Audit audit) {

		// enableLike keeps the exact match mode, so a string matches only when it is equal
		// ignoring case, unless it contains SQL wildcards. A sample built with new Audit() carries
		// its creation time in dateTime, which is non-null and so becomes part of the match unless
		// cleared.
		Example example = Example.create(audit).enableLike().ignoreCase()
				.excludeZeroes();

		DetachedCriteria criteria = DetachedCriteria.forClass(Audit.class);
		criteria.add(example);

		return (List<Audit>) this.getHibernateTemplate().findByCriteria(criteria);
	}

	public List<Audit> findByExampleWithPeriod(Audit bean,
			LocalDateTime dataInicial, LocalDateTime dataFinal) {

		Example example = Example
				.create(bean)
				.enableLike()
				.ignoreCase()
				.setPropertySelector(new Example.PropertySelector() {

					// Replaces the default null filter. Non-String values such as companyCode,
					// action and dateTime never enter the example, and blank strings are skipped,
					// so the time is constrained only by the between clause.
					public boolean include(Object propertyValue,
							String propertyName, Type type) {

						if (propertyValue instanceof String) {
							return StringUtils.isNotBlank(String.valueOf(propertyValue));
						}
						return false;
					}
				});

		DetachedCriteria criteria = DetachedCriteria.forClass(Audit.class);
		criteria.add(example);
		// Both bounds are inclusive. For example, with dataInicial at 10:00 and dataFinal at
		// 11:00, a record stamped exactly 11:00 is kept.
		criteria.add(Restrictions.between("dateTime", dataInicial, dataFinal));

		return (List<Audit>) this.getHibernateTemplate().findByCriteria(criteria);
	}
}
