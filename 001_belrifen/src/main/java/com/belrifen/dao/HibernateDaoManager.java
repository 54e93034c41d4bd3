/*
 * Implements DaoManager on the HibernateTemplate inherited from AntaraHibernateDaoSupport: entity
 * CRUD, bulk HQL statements, HQL queries with positional or named parameters, example and criteria
 * searches, orphan deletion and explicit transactions. Most query methods go through runQuery,
 * which binds parameters, pages results and can map each row onto a bean through
 * BeanResultTransformer; unique then reduces a result to one object or null. beginTransaction,
 * commitTransaction and rollbackTransaction share a per-thread stack, so each begin must be closed
 * on the same thread by exactly one commit or rollback. The transaction manager is injected, or
 * built over the session factory the first time it is needed.
 */
package com.belrifen.dao;

import com.belrifen.dao.hibernate.AntaraHibernateDaoSupport;
import com.belrifen.dao.hibernate.BeanResultTransformer;
import com.belrifen.dao.hibernate.HibernateHelper;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.compartilhado.LookupContext;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.EntityMode;
import org.hibernate.Hibernate;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.dialect.Dialect;
import org.hibernate.dialect.Oracle8iDialect;
import org.hibernate.dialect.SQLServerDialect;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.persister.collection.CollectionPersister;
import org.hibernate.type.CollectionType;
import org.hibernate.type.EntityType;
import org.hibernate.type.Type;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.NoTransactionException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * DaoManager over Spring's HibernateTemplate; registered as bean "dao" and the base class of the
 * DAOs that query through it. Takes the session factory and, if there is one, the transaction
 * manager from the context.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class HibernateDaoManager extends AntaraHibernateDaoSupport implements DaoManager {

	// Each thread gets its own stack of statuses opened by beginTransaction; pop closes the newest
	// first.
	private static final ThreadLocal<Deque<TransactionStatus>> TRANSACTIONS = new ThreadLocal<Deque<TransactionStatus>>() {
		@Override
		protected Deque<TransactionStatus> initialValue() {
			return new ArrayDeque<TransactionStatus>();
		}
	};

	// This stays null until it is injected or lazily created by getTransactionManager.
	private PlatformTransactionManager transactionManager;

	public void setTransactionManager(PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	public <T> T load(Class<T> clazz, Serializable id) {
		return getHibernateTemplate().load(clazz, id);
	}

	public <T> T get(Class<T> entityClass, Serializable id) {
		return getHibernateTemplate().get(entityClass, id);
	}

	// This makes the same call as load: Hibernate may hand back a proxy without a select, so an
	// unknown id fails only when the proxy is first read.
	public <T> T createProxy(Class<T> clazz, Serializable id) {
		return getHibernateTemplate().load(clazz, id);
	}

	// LockMode.NONE reattaches a detached, unmodified object to the session without a version
	// check or database lock.
	public void lock(Object obj) {
		getHibernateTemplate().lock(obj, LockMode.NONE);
	}

	public void update(Object o) {
		getHibernateTemplate().update(o);
	}

	// Despite the name, this calls saveOrUpdate: a transient object is inserted and a detached one
	// is updated, whereas insert always inserts.
	public void save(Object o) {
		getHibernateTemplate().saveOrUpdate(o);
	}

	public void insert(Object o) {
		getHibernateTemplate().save(o);
	}

	public Object merge(Object obj) {
		return getHibernateTemplate().merge(obj);
	}

	public void delete(Object o) {
		getHibernateTemplate().delete(o);
	}

	// Runs as a bulk statement that bypasses the session, so objects already loaded in it keep
	// their old state.
	public void delete(String hql, Object[] values) {
		getHibernateTemplate().bulkUpdate(hql, values);
	}

	public void update(String updateQuery) {
		getHibernateTemplate().bulkUpdate(updateQuery);
	}

	public void update(String updateQuery, Object[] parameters) {
		getHibernateTemplate().bulkUpdate(updateQuery, parameters);
	}

	/**
	 * Deletes the rows of the one-to-many collections of o (and of their elements) that are stored
	 * but no longer in o's collections, so that saving a detached o afterwards leaves no orphans.
	 */
	public void deleteOrphansFirst(final Object o) {
		getHibernateTemplate().execute(session -> {
			deleteOrphans(session, o, new IdentityHashMap<Object, Object>());
			return null;
		});
	}

	private void deleteOrphans(Session session, Object owner, Map<Object, Object> visited) {
		// visited compares by identity, so a cycle between entities stops at the second visit; an
		// uninitialized proxy is skipped rather than loaded.
		if (owner == null || visited.put(owner, owner) != null || !Hibernate.isInitialized(owner)) {
			return;
		}
		SessionFactoryImplementor factory = (SessionFactoryImplementor) getSessionFactory();
		// Hibernate.getClass unwraps a proxy to the real class; if there is no metadata, owner is
		// not a mapped entity.
		ClassMetadata metadata = factory.getClassMetadata(Hibernate.getClass(owner));
		if (metadata == null) {
			return;
		}
		Serializable id = metadata.getIdentifier(owner, EntityMode.POJO);
		// A null id means owner was never saved, so none of its rows can be stored yet.
		if (id == null) {
			return;
		}
		String[] names = metadata.getPropertyNames();
		Type[] types = metadata.getPropertyTypes();
		for (int i = 0; i < names.length; i++) {
			if (!types[i].isCollectionType()) {
				continue;
			}
			CollectionPersister persister = factory.getCollectionPersister(((CollectionType) types[i]).getRole());
			Object value = metadata.getPropertyValue(owner, names[i], EntityMode.POJO);
			// Only initialized one-to-many collections are compared; an uninitialized one is
			// skipped, so its elements are never loaded here.
			if (!persister.isOneToMany() || value == null || !Hibernate.isInitialized(value)) {
				continue;
			}
			String elementName = ((EntityType) persister.getElementType()).getAssociatedEntityName();
			ClassMetadata elementMetadata = factory.getClassMetadata(elementName);
			// A map collection is compared by its values.
			Collection<?> elements = value instanceof Map ? ((Map) value).values() : (Collection) value;
			Set<Object> kept = new HashSet<Object>();
			for (Object element : elements) {
				// Elements without an id are neither counted as kept nor visited.
				Serializable elementId = element == null ? null : elementMetadata.getIdentifier(element, EntityMode.POJO);
				if (elementId != null) {
					kept.add(elementId);
					deleteOrphans(session, element, visited);
				}
			}
			// For example, with owner entity Order (id property id), collection items and element
			// id property code, this reads "select c.code from Order o join o.items c where o.id =
			// :id".
			List<?> stored = session.createQuery("select c." + elementMetadata.getIdentifierPropertyName() + " from "
					+ metadata.getEntityName() + " o join o." + names[i] + " c where o." + metadata.getIdentifierPropertyName() + " = :id")
					.setParameter("id", id).list();
			for (Object storedId : stored) {
				if (!kept.contains(storedId)) {
					// Each stored id missing from kept is deleted; for example, stored {1,2,3} and
					// kept {1,3} deletes element 2.
					session.delete(session.load(elementName, (Serializable) storedId));
				}
			}
		}
	}

	public List findAll(Class<?> clazz) {
		return getHibernateTemplate().loadAll(clazz);
	}

	public List find(String hql) {
		return getHibernateTemplate().find(hql);
	}

	public <T> List<T> find(String hql, Class<T> clazz) {
		return (List<T>) runQuery(hql, null, null, 0, 0, 0, clazz);
	}

	public List query(String query, Object... params) {
		return runQuery(query, params, null, 0, 0, 0, null);
	}

	public <T> List<T> query(Class<T> clazz, String query, Object... params) {
		return (List<T>) runQuery(query, params, null, 0, 0, 0, clazz);
	}

	// A fetchSize or maxResults of 0 leaves the driver and query defaults in place.
	public List query(String query, Object[] params, int fetchSize, int maxResults) {
		return query(query, params, fetchSize, maxResults, false);
	}

	public List query(String query, Object[] params, int fetchSize, int maxResults, boolean allowPersistBag) {
		return query(query, params, fetchSize, maxResults, allowPersistBag, null);
	}

	public List query(String query, Object[] params, int fetchSize, int maxResults, boolean allowPersistBag, Class<?> clazz) {
		List result = runQuery(query, params, null, 0, fetchSize, maxResults, clazz);
		// Unless allowPersistBag is set, the result is passed through
		// HibernateUtil.toNoHibernateList before it is returned.
		return allowPersistBag ? result : HibernateUtil.toNoHibernateList(result);
	}

	// Only map entries whose key is a named parameter of the query are bound; extra entries are
	// ignored.
	public List namedQuery(String namedQuery, Map<String, ?> inputs) {
		return runQuery(namedQuery, null, inputs, 0, 0, 0, null);
	}

	public <T> List<T> namedQuery(Class<T> clazz, String namedQuery, Map<String, ?> inputs) {
		return (List<T>) runQuery(namedQuery, null, inputs, 0, 0, 0, clazz);
	}

	public <T> T uniqueNamedQuery(String name, Map params) {
		return (T) unique(runQuery(name, null, params, 0, 0, 0, null));
	}

	public <T> T uniqueNamedQuery(Class<?> clazz, String name, Map params) {
		return (T) unique(runQuery(name, null, params, 0, 0, 0, clazz));
	}

	public <T> T uniqueResult(Class<?> clazz, String query, Object... params) {
		return (T) unique(runQuery(query, params, null, 0, 0, 0, clazz));
	}

	public <T> T uniqueResult(String query, Object... params) {
		return (T) unique(runQuery(query, params, null, 0, 0, 0, null));
	}

	// Skips offset rows and fetches at most one, so unique never sees two rows; offset 0 starts at
	// the first row.
	public Object uniqueResult(String query, Object[] params, int offset, Class<?> clazz) {
		return unique(runQuery(query, params, null, offset, 0, 1, clazz));
	}

	public List findByDetachedCriteria(DetachedCriteria detachedCriteria) {
		return findByDetachedCriteria(detachedCriteria, false);
	}

	public List findByDetachedCriteria(DetachedCriteria detachedCriteria, boolean allowPersistBag) {
		List result = getHibernateTemplate().findByCriteria(detachedCriteria);
		return allowPersistBag ? result : HibernateUtil.toNoHibernateList(result);
	}

	public <T> T uniqueResultByDetachedCriteria(DetachedCriteria detachedCriteria) {
		return uniqueResultByDetachedCriteria(detachedCriteria, false);
	}

	public <T> T uniqueResultByDetachedCriteria(final DetachedCriteria detachedCriteria, boolean allowPersistBag) {
		return (T) unique(findByDetachedCriteria(detachedCriteria, allowPersistBag));
	}

	public List queryByExample(Class beanClass, Object valueBean) {
		return queryByExample(beanClass, valueBean, null, null);
	}

	public List queryByExample(Class beanClass, Object valueBean, String... orderBy) {
		return queryByExample(beanClass, valueBean, orderBy, null);
	}

	/**
	 * Matches the filled id and simple properties of valueBean and its saved associations; orderBy holds
	 * "property [asc|desc]" entries. Zero numbers are not matched: the domain classes start their
	 * quantities at 0, and callers fill only the fields they search by.
	 */
	public List queryByExample(final Class<?> beanClass, final Object valueBean, final String[] orderBy, final Criterion extraCriterion) {
		return getHibernateTemplate().execute(session -> {
			Criteria criteria = session.createCriteria(beanClass);
			if (valueBean != null) {
				criteria.add(Example.create(valueBean).excludeZeroes());
				addAssociations(criteria, beanClass, valueBean);
			}
			if (extraCriterion != null) {
				criteria.add(extraCriterion);
			}
			if (orderBy != null) {
				for (String order : orderBy) {
					// Splits on whitespace: "name desc" sorts name descending, while "name", "name
					// asc" or any other second word sorts ascending.
					String[] parts = order.trim().split("\\s+");
					criteria.addOrder(parts.length > 1 && "desc".equalsIgnoreCase(parts[1]) ? Order.desc(parts[0]) : Order.asc(parts[0]));
				}
			}
			return criteria.list();
		});
	}

	// Example skips the identifier and associations, so this adds both: a filled id, and each
	// many-to-one whose value has an identifier, matched by equality.
	private void addAssociations(Criteria criteria, Class<?> beanClass, Object valueBean) {
		ClassMetadata metadata = getSessionFactory().getClassMetadata(beanClass);
		if (metadata == null) {
			return;
		}
		// Callers look a row up by an example holding only its id: a filled id is matched too.
		Serializable id = metadata.getIdentifier(valueBean, EntityMode.POJO);
		if (id != null) {
			criteria.add(Restrictions.idEq(id));
		}
		String[] names = metadata.getPropertyNames();
		Type[] types = metadata.getPropertyTypes();
		for (int i = 0; i < names.length; i++) {
			// Collections and components are not entity types, so they are never matched.
			if (!types[i].isEntityType()) {
				continue;
			}
			Object value = metadata.getPropertyValue(valueBean, names[i], EntityMode.POJO);
			ClassMetadata associated = getSessionFactory().getClassMetadata(((EntityType) types[i]).getAssociatedEntityName());
			// An associated object without an identifier is unsaved, so it is not turned into a
			// restriction.
			if (value != null && associated != null && associated.getIdentifier(value, EntityMode.POJO) != null) {
				criteria.add(Restrictions.eq(names[i], value));
			}
		}
	}

	public void initialize(Object entity, String path) {
		PathInitializer.initialize(entity, path);
	}

	public void initialize(Object entity) {
		getHibernateTemplate().initialize(entity);
	}

	/**
	 * Runs a lookup query, binding :id to the identifier, :filter to the filter and each context
	 * parameter by name, where the query names them.
	 */
	public List lookupQuery(final String query, final LookupContext lookup) {
		return getHibernateTemplate().execute(session -> {
			Query q = session.createQuery(query);
			// Binding only the names the query declares avoids Hibernate's error for an unknown
			// parameter name.
			List<String> names = Arrays.asList(q.getNamedParameters());
			if (names.contains("id")) {
				q.setParameter("id", lookup.getIdentifier());
			}
			if (names.contains("filter")) {
				q.setParameter("filter", lookup.getFilter());
			}
			if (lookup.getParameters() != null) {
				for (Object o : lookup.getParameters().entrySet()) {
					Map.Entry entry = (Map.Entry) o;
					// Context keys are LookupParameter objects; their names are matched against
					// the query's parameter names.
					String name = ((LookupParameter) entry.getKey()).getName();
					if (names.contains(name)) {
						bind(q, name, entry.getValue());
					}
				}
			}
			return q.list();
		});
	}

	public void evict(Object obj) {
		getHibernateTemplate().evict(obj);
	}

	public void flush() {
		getHibernateTemplate().flush();
	}

	public void clearSession() {
		getHibernateTemplate().clear();
	}

	// Returns the session from getSession; work done on it directly bypasses the template's
	// exception translation.
	public Session currenSession() {
		return getSession();
	}

	/**
	 * Starts a transaction of its own, committed or rolled back by the next commitTransaction or
	 * rollbackTransaction of this thread.
	 */
	public void beginTransaction() {
		// REQUIRES_NEW suspends any surrounding transaction, so committing or rolling back this
		// one does not end the outer one.
		DefaultTransactionDefinition definition = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		TRANSACTIONS.get().push(getTransactionManager().getTransaction(definition));
	}

	/**
	 * Commits the transaction begun by beginTransaction; without one, flushes the work so far into
	 * the surrounding transaction.
	 */
	public void commitTransaction() {
		Deque<TransactionStatus> stack = TRANSACTIONS.get();
		if (stack.isEmpty()) {
			flush();
		} else {
			// Commits only the newest status, so nested begins must be closed in reverse order.
			getTransactionManager().commit(stack.pop());
		}
	}

	/**
	 * Rolls back the transaction begun by beginTransaction; without one, marks the surrounding
	 * transaction for rollback.
	 */
	public void rollbackTransaction() {
		Deque<TransactionStatus> stack = TRANSACTIONS.get();
		if (!stack.isEmpty()) {
			getTransactionManager().rollback(stack.pop());
			return;
		}
		try {
			// currentTransactionStatus throws NoTransactionException when no Spring-managed
			// transaction is active on this thread.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		} catch (NoTransactionException e) {
			// nothing was begun, nothing to roll back
		}
	}

	// Synchronized so that concurrent first calls create a single manager and publish it to other
	// threads.
	private synchronized PlatformTransactionManager getTransactionManager() {
		if (transactionManager == null) {
			transactionManager = new HibernateTransactionManager(getSessionFactory());
		}
		return transactionManager;
	}

	public String createWhere(Class<?> entityClass, Object example, String alias, List parameters) {
		return new HibernateHelper(getSessionFactory()).createWhereByExample(entityClass, example, alias, parameters);
	}

	public String createWhereNamed(Class<?> entityClass, Object example, String alias, Map<String, Object> inputs) {
		return new HibernateHelper(getSessionFactory()).createWhereByExampleNamed(entityClass, example, alias, inputs);
	}

	public String createGroupByForBean(Class<?> clazz, String alias) {
		return new HibernateHelper(getSessionFactory()).createGroupBy(clazz, alias);
	}

	/**
	 * SQL Server and Oracle can't take text (CLOB) columns in distinct or group by.
	 */
	public boolean supportDistinctText() {
		Dialect dialect = ((SessionFactoryImplementor) getSessionFactory()).getDialect();
		// instanceof also matches subclasses, so dialects derived from these two count as well.
		return !(dialect instanceof SQLServerDialect || dialect instanceof Oracle8iDialect);
	}

	/**
	 * Runs hql with positional params or named params (a Collection or array value binds as a
	 * list); clazz, when given, receives each row by its column aliases.
	 */
	private List runQuery(final String hql, final Object[] params, final Map<String, ?> namedParams, final int firstResult,
			final int fetchSize, final int maxResults, final Class<?> clazz) {
		return getHibernateTemplate().execute(session -> {
			Query q = session.createQuery(hql);
			if (params != null) {
				// Positional parameters are bound by zero-based index.
				for (int i = 0; i < params.length; i++) {
					q.setParameter(i, params[i]);
				}
			}
			if (namedParams != null) {
				List<String> names = Arrays.asList(q.getNamedParameters());
				for (Map.Entry<String, ?> entry : namedParams.entrySet()) {
					if (names.contains(entry.getKey())) {
						bind(q, entry.getKey(), entry.getValue());
					}
				}
			}
			// A value of 0 keeps Hibernate's defaults: start at the first row, with no fetch hint
			// and no limit.
			if (firstResult > 0) {
				q.setFirstResult(firstResult);
			}
			if (fetchSize > 0) {
				q.setFetchSize(fetchSize);
			}
			if (maxResults > 0) {
				q.setMaxResults(maxResults);
			}
			if (clazz != null) {
				// Each row is filled into clazz by its column aliases, or returned as is when it
				// is a single column that already is a clazz.
				q.setResultTransformer(new BeanResultTransformer(clazz));
			}
			return q.list();
		});
	}

	private static void bind(Query q, String name, Object value) {
		// A collection or array expands to one placeholder per element, so a List of three ids
		// fills "in (:ids)" with three values.
		if (value instanceof Collection) {
			q.setParameterList(name, (Collection) value);
		} else if (value instanceof Object[]) {
			q.setParameterList(name, (Object[]) value);
		} else {
			q.setParameter(name, value);
		}
	}

	private static Object unique(List<?> list) {
		// An empty or null result gives null.
		if (list == null || list.isEmpty()) {
			return null;
		}
		Object first = list.get(0);
		for (Object o : list) {
			// Rows are compared by identity, so one entity repeated by a join, such as an order
			// fetched with three items, counts as a single result. Two distinct objects throw
			// NonUniqueResultException even if they are equal.
			if (o != first) {
				throw new org.hibernate.NonUniqueResultException(list.size());
			}
		}
		return first;
	}
}
