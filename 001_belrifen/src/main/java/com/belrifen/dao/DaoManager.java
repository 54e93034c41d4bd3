/*
 * Declares the one entry point the rest of the application uses for Hibernate persistence. It
 * covers loading, saving, updating and deleting entities. It runs HQL, named, example-based and
 * DetachedCriteria queries. It forces lazy data to load and drives a transaction by hand. Query
 * methods come in overload families, where longer forms take extra arguments such as fetch size, a
 * row cap, allowPersistBag or a result class. The raw Session and SessionFactory are exposed too,
 * so OracleUtils and SqlServerUtils can run native SQL through the same session.
 */
package com.belrifen.dao;

import com.belrifen.lookup.compartilhado.LookupContext;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;

public interface DaoManager {
	
	public <T> T load(Class<T> clazz, Serializable id);

	public void lock(Object obj);

	public void update(Object o);
	
	public void save(Object o);
	
	public void deleteOrphansFirst(Object o);
	
	public void delete(Object o);
	
	/**
	 * Removes rows matched by an HQL statement with positional values, rather than a loaded entity
	 * as the Object overloads take.
	 */
	public void delete(String hql, Object[] values);
	
	public List findAll(Class<?> clazz);

	public List find(String hql);
	
	public <T> List<T> find(String hql, Class<T> clazz);

	public List query(String query, Object... params);
	
	public <T> List<T> query(Class<T> clazz, String query, Object... params);
	
	/**
	 * fetchSize and maxResults tune and cap the read; the next two overloads add allowPersistBag
	 * and then a result class to this same argument list.
	 */
	public List query(String query, Object[] params, int fetchSize, int maxResults);
	
	public List query(String query, Object[] params, int fetchSize, int maxResults, boolean allowPersistBag);
	
	public List query(String query, Object[] params, int fetchSize, int maxResults, boolean allowPersistBag, Class<?> clazz);
	
	/**
	 * Named queries take their parameters by name in a raw Map, while the query and uniqueResult
	 * families take them by position.
	 */
	public <T> T uniqueNamedQuery(String name, Map params);
	
	public <T> T uniqueNamedQuery(Class<?> clazz, String name, Map params);
	
	/**
	 * Runs query with positional params and fills one clazz from the row's column aliases; the
	 * caller's assignment decides the returned type.
	 */
	public <T> T uniqueResult(Class<?> clazz, String query, Object... params);
	
	public <T> T uniqueResult(String query, Object... params);
	
	/**
	 * Unlike the generic uniqueResult forms, this one takes an explicit offset and returns a plain
	 * Object that the caller must cast.
	 */
	public Object uniqueResult(String query, Object[] params, int offset, Class<?> clazz);
	
	public List queryByExample(Class beanClass, Object valueBean);

	public List queryByExample(Class beanClass, Object valueBean, String... orderBy);
	
	public List queryByExample(Class<?> beanClass, Object valueBean, String[] orderBy, Criterion extraCriterion);
	
	public void initialize(Object entity, String path);
	
	public void initialize(Object entity);
	
	public List lookupQuery(String query, LookupContext lookup);
	
	public List namedQuery(String namedQuery, Map<String, ?> inputs);
	
	public <T> List<T> namedQuery(Class<T> clazz, String namedQuery, Map<String, ?> inputs);

	public void update(String updateQuery);
	
	public void update(String updateQuery, Object[] parameters);

	public void evict(Object obj);
	
	/**
	 * beginTransaction, commitTransaction and rollbackTransaction pass no handle, so the open
	 * transaction is state held by the implementation between these calls.
	 */
	public void beginTransaction();
	
	public void commitTransaction();
	
	public void rollbackTransaction();
	
	public String createWhere(Class<?> entityClass, Object example, String alias, List parameters);
	
	public String createWhereNamed(Class<?> entityClass, Object example, String alias, Map<String, Object> inputs);

	public String createGroupByForBean(Class<?> clazz, String alias);
	
	public void flush();
	
	public void clearSession();
	
	public <T> T createProxy(Class<T> clazz, Serializable id);
	
	public <T> T get(Class<T> entityClass, Serializable id);

	public void insert(Object o);
	
	public List findByDetachedCriteria(DetachedCriteria detachedCriteria);
	
	public List findByDetachedCriteria(DetachedCriteria detachedCriteria, boolean allowPersistBag);
	
	public <T> T uniqueResultByDetachedCriteria(DetachedCriteria detachedCriteria);
	
	public <T> T uniqueResultByDetachedCriteria(DetachedCriteria detachedCriteria, boolean allowPersistBag);
	
	public Object merge(Object obj);
	
	/**
	 * Returns the raw Hibernate Session; OracleUtils and SqlServerUtils use it to run native SQL
	 * outside the typed methods above.
	 */
	public org.hibernate.Session currenSession();

	public SessionFactory getSessionFactory();
	
	public boolean supportDistinctText();
}
