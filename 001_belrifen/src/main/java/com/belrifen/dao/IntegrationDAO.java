/*
 * Extends GenericDAOHibernate with access to entities of any class, not only T: get by id,
 * force-loading a proxy, and building an unloaded proxy from class metadata.
 */
package com.belrifen.dao;

import java.io.Serializable;

import org.hibernate.engine.SessionImplementor;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.persister.entity.EntityPersister;

public class IntegrationDAO<T, PK extends Serializable> extends GenericDAOHibernate<T, PK> {

	public IntegrationDAO(Class<T> clazz) {
		super(clazz);
	}
	
	public <E> E get(Class<E> c, Serializable id) {
		return getHibernateTemplate().get(c, id);
	}

	@Override
	public void initialize(Object o) {
		getHibernateTemplate().initialize(o);
	}
	
	
	/**
	 * Builds a lazy proxy for id through the entity's persister, bound to the current session,
	 * without querying; a class with no mapping yields null metadata and fails here.
	 */
	public <E> E createProxy(Class<E> c, Serializable id) {
		ClassMetadata classMetadata = getSessionFactory().getClassMetadata(c);
		EntityPersister persister = (EntityPersister) classMetadata;
		return (E) persister.createProxy(id, (SessionImplementor)getSession());
	}
}
