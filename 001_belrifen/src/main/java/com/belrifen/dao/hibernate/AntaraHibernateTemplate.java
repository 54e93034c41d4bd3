package com.belrifen.dao.hibernate;

import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * HibernateTemplate whose finders return a plain List, as the DAOs expect when they assign the
 * result to a typed list, and that lets a session in FlushMode.MANUAL save.
 */
@SuppressWarnings("rawtypes")
public class AntaraHibernateTemplate extends HibernateTemplate {

	/**
	 * Without setCheckWriteOperations(false), HibernateTemplate rejects save, update and delete in
	 * a session whose flush mode is MANUAL.
	 */
	public AntaraHibernateTemplate(SessionFactory sessionFactory) {
		super(sessionFactory);
		// the services save under FlushMode.MANUAL (scheduling, pre-volume closing) and flush themselves
		setCheckWriteOperations(false);
	}

	/**
	 * These overrides only call super; they keep the raw List return that the DAOs assign to typed
	 * lists.
	 */
	@Override
	public List find(String queryString) {
		return super.find(queryString);
	}

	@Override
	public List find(String queryString, Object value) {
		return super.find(queryString, value);
	}

	@Override
	public List find(String queryString, Object... values) {
		return super.find(queryString, values);
	}

	@Override
	public List findByNamedParam(String queryString, String paramName, Object value) {
		return super.findByNamedParam(queryString, paramName, value);
	}

	@Override
	public List findByNamedParam(String queryString, String[] paramNames, Object[] values) {
		return super.findByNamedParam(queryString, paramNames, values);
	}

	@Override
	public List findByCriteria(DetachedCriteria criteria) {
		return super.findByCriteria(criteria);
	}

	@Override
	public List findByCriteria(DetachedCriteria criteria, int firstResult, int maxResults) {
		return super.findByCriteria(criteria, firstResult, maxResults);
	}

	@Override
	public List executeFind(HibernateCallback<?> action) {
		return super.executeFind(action);
	}
}
