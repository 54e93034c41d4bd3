package com.belrifen.system.automation.impl.bean;

import com.belrifen.dao.GenericDAOHibernate;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Example;

/**
 * Hibernate DAO for ActionTask records, with query-by-example for a search.
 */
public class ActionTaskDAO extends GenericDAOHibernate<ActionTask, Integer> {

	public ActionTaskDAO() {
		super(ActionTask.class);
	}

	@Override
	public List<ActionTask> findByExample(ActionTask o) {
		// The criteria use the example's runtime class, so a Cron example only matches Cron rows.
		DetachedCriteria criteria = DetachedCriteria.forClass(o.getClass());
		// String properties are compared with LIKE and without regard to case. Properties that are
		// null or zero are left out of the match.
		criteria.add(Example.create(o).enableLike().ignoreCase().excludeZeroes());
		return getHibernateTemplate().findByCriteria(criteria);
	}
}
