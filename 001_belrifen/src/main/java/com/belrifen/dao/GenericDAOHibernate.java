/*
 * Gives one entity class typed persistence operations by passing each call to the
 * HibernateTemplate from AntaraHibernateDaoSupport, so the session factory must be set before any
 * method runs. The class fixed at construction picks the entity for id lookups, loadAll and every
 * Criteria query built here. String HQL queries ignore it and return whatever their select clause
 * produces. Criteria finders run inside template callbacks, so they get the template's session
 * handling and exception translation.
 */
package com.belrifen.dao;

import com.belrifen.dao.hibernate.AntaraHibernateDaoSupport;
import com.belrifen.dao.hibernate.BeanResultTransformer;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

/**
 * GenericDAO for entity type T over Spring's HibernateTemplate; subclasses are DAO beans that need
 * the "sessionFactory".
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class GenericDAOHibernate<T, PK extends Serializable> extends AntaraHibernateDaoSupport implements GenericDAO<T, PK> {

	// Entity class for id lookups and the root of each Criteria built here.
	private final Class<T> type;

	public GenericDAOHibernate(Class<T> type) {
		this.type = type;
	}

	// Unlike get, this may return an uninitialized proxy, and a missing row shows up as an
	// exception rather than null.
	public T load(PK id) {
		return getHibernateTemplate().load(type, id);
	}

	public PK save(T o) {
		return (PK) getHibernateTemplate().save(o);
	}

	public void saveOrUpdate(T o) {
		getHibernateTemplate().saveOrUpdate(o);
	}

	public void delete(T o) {
		getHibernateTemplate().delete(o);
	}

	public T get(PK id) {
		return getHibernateTemplate().get(type, id);
	}

	public List<T> loadAll() {
		return getHibernateTemplate().loadAll(type);
	}

	// Refreshes each element in place and returns the same list; each refresh re-reads its row
	// from the database.
	public List<T> refreshObjects(List<T> list) {
		for (T object : list) {
			refreshObject(object);
		}
		return list;
	}

	public T refreshObject(T object) {
		getHibernateTemplate().refresh(object);
		return object;
	}

	public void update(T o) {
		getHibernateTemplate().update(o);
	}

	public void clear() {
		getHibernateTemplate().clear();
	}

	public boolean contains(T t) {
		return getHibernateTemplate().contains(t);
	}

	// Goes through get, so it loads the whole entity, or finds it in the session, only to test it
	// for null.
	public boolean exists(PK id) {
		return get(id) != null;
	}

	public void deleteAll(Collection<T> entityCollection) {
		getHibernateTemplate().deleteAll(entityCollection);
	}

	public void evict(T e) {
		getHibernateTemplate().evict(e);
	}

	public List<T> find(String query) {
		return getHibernateTemplate().find(query);
	}

	// The result is untyped because the HQL may select columns or other entities instead of T.
	public List find(String query, Object value) {
		return getHibernateTemplate().find(query, value);
	}

	public List find(String query, Object[] values) {
		return getHibernateTemplate().find(query, values);
	}

	public List<T> findByNamedParam(String query, String[] paramNames, Object[] values) {
		return getHibernateTemplate().findByNamedParam(query, paramNames, values);
	}

	public void merge(T entity) {
		getHibernateTemplate().merge(entity);
	}

	/**
	 * Each row as a map from column alias to value.
	 */
	public List<Map<String, Object>> findMapped(final String query) {
		// Map keys come from the select clause aliases; for example, "select p.name as nm from P
		// p" gives rows keyed by "nm".
		return getHibernateTemplate().execute(session -> session.createQuery(query).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list());
	}

	public List<T> findByExample(T example) {
		return getHibernateTemplate().findByExample(example);
	}

	public List<T> findByExample(final T example, final String[] filterProperties) {
		// Passes an empty array so the varargs overload adds no extra restriction.
		return findByExample(example, filterProperties, new Criterion[0]);
	}

	/**
	 * Matches the filled properties of example except filterProperties, and the criterions.
	 */
	public List<T> findByExample(final T example, final String[] filterProperties, final Criterion... criterions) {
		return getHibernateTemplate().execute(session -> {
			// Example matches only non-null properties and ignores the identifier and
			// associations, so filling those on example filters nothing.
			Example criterion = Example.create(example);
			// A null filterProperties excludes nothing.
			if (filterProperties != null) {
				for (String property : filterProperties) {
					criterion.excludeProperty(property);
				}
			}
			Criteria criteria = session.createCriteria(type).add(criterion);
			// Each extra criterion is ANDed with the example match.
			for (Criterion extra : criterions) {
				criteria.add(extra);
			}
			return criteria.list();
		});
	}

	public List<T> findLike(final String property, final String pattern) {
		// pattern is used as given, so the caller supplies the wildcards; "Ab%" matches values
		// that start with Ab.
		return getHibernateTemplate().execute(session -> session.createCriteria(type).add(Restrictions.like(property, pattern)).list());
	}

	public List<T> findLikeAssociation(final String associationPath, final String property, final String propertyValue) {
		return getHibernateTemplate().execute(session -> {
			Criteria criteria = session.createCriteria(type);
			// The subcriteria joins associationPath, so property is resolved on the associated
			// entity, not on T.
			criteria.createCriteria(associationPath).add(Restrictions.like(property, propertyValue));
			return criteria.list();
		});
	}

	public List<T> findAssociation(final String associationPath, final Object associationObject) {
		// Equality on an association compares the associated entity's identifier.
		return getHibernateTemplate().execute(session -> session.createCriteria(type).add(Restrictions.eq(associationPath, associationObject)).list());
	}

	/**
	 * Runs query with positional values and fills one clazz per row from its column aliases.
	 */
	protected <E> List<E> findTransforming(final Class<E> clazz, final String query, final Object... values) {
		return getHibernateTemplate().execute(session -> {
			Query q = session.createQuery(query);
			for (int i = 0; i < values.length; i++) {
				// Parameters are bound by zero-based position, in the order they are passed.
				q.setParameter(i, values[i]);
			}
			return q.setResultTransformer(new BeanResultTransformer(clazz)).list();
		});
	}

	public void initialize(Object proxy) {
		getHibernateTemplate().initialize(proxy);
	}

	public void flush() {
		getHibernateTemplate().flush();
	}
}
