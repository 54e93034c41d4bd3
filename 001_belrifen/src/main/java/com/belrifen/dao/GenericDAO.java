/*
 * Declares a data access contract bound to one entity type T keyed by PK. It covers CRUD, refresh
 * and eviction, existence checks, and lookups by HQL, named parameters, example beans, LIKE
 * patterns and associations. Unlike DaoManager, most methods are typed to T, so callers pass only
 * ids, entities or query text.
 */
package com.belrifen.dao;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface GenericDAO<T, PK extends Serializable> {

	public T load(PK id);

	public PK save(T o);

	public void saveOrUpdate(T o);

	public void delete(T o);

	public T get(PK id);

	public List<T> loadAll();

	public List<T> refreshObjects(List<T> list);

	public T refreshObject(T object);

	public void update(T o);

	public void clear();

	public boolean contains(T t);

	public boolean exists(PK id);

	public void deleteAll(Collection<T> entityCollection);

	public void evict(T e);

	public List<T> find(String query);

	/**
	 * paramNames and values are two arrays matched by position.
	 */
	public List<T> findByNamedParam(String query, String[] paramNames,
			Object[] values);

	public void merge(T entity);

	public List<Map<String, Object>> findMapped(final String query);

	public List<T> findByExample(final T example);

	public List<T> findByExample(final T example, final String[] filterProperties);
    
	public List<T> findLike(final String property, final String pattern);

	public List<T> findLikeAssociation(String associationPath, String property, String propertyValue);

	public List<T> findAssociation(String associationPath, Object associationObject);

	/**
	 * These two positional find forms return a raw List rather than List<T>, so the element type
	 * depends on the query.
	 */
	@SuppressWarnings("rawtypes")
	public List find(String query, Object value);

	@SuppressWarnings("rawtypes")
	public List find(String query, Object[] values);
    
	public void initialize(Object proxy);

	public void flush();
}
