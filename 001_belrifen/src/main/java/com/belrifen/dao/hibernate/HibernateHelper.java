package com.belrifen.dao.hibernate;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.EntityMode;
import org.hibernate.SessionFactory;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.EntityType;
import org.hibernate.type.Type;

/**
 * Builds HQL fragments from the Hibernate mapping of an entity class.
 */
public class HibernateHelper {

	private final SessionFactory sessionFactory;

	public HibernateHelper(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * " where 1 = 1" plus one "and alias.property = ?" per filled property of example (a String
	 * holding '%' is matched with like); the values are added to parameters in placeholder order.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String createWhereByExample(Class<?> entityClass, Object example, String alias, List parameters) {
		// The always-true condition lets every filter start with " and ". An example with no
		// filled property therefore matches every row.
		StringBuilder where = new StringBuilder(" where 1 = 1 ");
		for (Map.Entry<String, Object> entry : exampleValues(entityClass, example).entrySet()) {
			where.append(" and ").append(alias).append('.').append(entry.getKey()).append(operator(entry.getValue())).append("? ");
			// Values are appended in placeholder order, so anything already in parameters must
			// belong to placeholders that come before this fragment.
			parameters.add(entry.getValue());
		}
		return where.toString();
	}

	/**
	 * Same as createWhereByExample with named parameters alias_property put into inputs.
	 */
	public String createWhereByExampleNamed(Class<?> entityClass, Object example, String alias, Map<String, Object> inputs) {
		StringBuilder where = new StringBuilder(" where 1 = 1 ");
		for (Map.Entry<String, Object> entry : exampleValues(entityClass, example).entrySet()) {
			// For example, alias "c" and property "name" give :c_name. Two calls with the same
			// alias into one inputs map overwrite each other's values.
			String name = alias + "_" + entry.getKey();
			where.append(" and ").append(alias).append('.').append(entry.getKey()).append(operator(entry.getValue())).append(':').append(name).append(' ');
			inputs.put(name, entry.getValue());
		}
		return where.toString();
	}

	/**
	 * Lists the identifier and every mapped non-collection property of clazz as "alias.x, alias.y",
	 * for grouping a query that selects the whole entity.
	 */
	public String createGroupBy(Class<?> clazz, String alias) {
		ClassMetadata metadata = metadata(clazz);
		// The identifier comes first because getPropertyNames does not include it.
		StringBuilder groupBy = new StringBuilder(" ").append(alias).append('.').append(metadata.getIdentifierPropertyName());
		String[] names = metadata.getPropertyNames();
		Type[] types = metadata.getPropertyTypes();
		for (int i = 0; i < names.length; i++) {
			// Collections are not columns of the entity's row, so they cannot be grouped.
			if (!types[i].isCollectionType()) {
				groupBy.append(", ").append(alias).append('.').append(names[i]);
			}
		}
		return groupBy.append(' ').toString();
	}

	/**
	 * Filled values of example keyed by property name, identifier first and then in mapping order.
	 * The map is empty when example is null.
	 */
	private Map<String, Object> exampleValues(Class<?> entityClass, Object example) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		if (example == null) {
			return values;
		}
		ClassMetadata metadata = metadata(entityClass);
		Object id = metadata.getIdentifier(example, EntityMode.POJO);
		if (id != null) {
			values.put(metadata.getIdentifierPropertyName(), id);
		}
		String[] names = metadata.getPropertyNames();
		Type[] types = metadata.getPropertyTypes();
		for (int i = 0; i < names.length; i++) {
			// Components are skipped as well, so their inner properties never become filters.
			if (types[i].isCollectionType() || types[i].isComponentType()) {
				continue;
			}
			Object value = metadata.getPropertyValue(example, names[i], EntityMode.POJO);
			// Null means unfilled, so a null property never produces an "is null" condition.
			if (value == null) {
				continue;
			}
			if (types[i].isEntityType()) {
				// an association is compared by its identifier, so a new (unsaved) one is left out
				ClassMetadata associated = sessionFactory.getClassMetadata(((EntityType) types[i]).getAssociatedEntityName());
				// An association whose class has no mapping is also left out.
				if (associated == null || associated.getIdentifier(value, EntityMode.POJO) == null) {
					continue;
				}
			}
			values.put(names[i], value);
		}
		return values;
	}

	private ClassMetadata metadata(Class<?> clazz) {
		ClassMetadata metadata = sessionFactory.getClassMetadata(clazz);
		if (metadata == null) {
			throw new IllegalArgumentException("Not a mapped entity: " + clazz.getName());
		}
		return metadata;
	}

	private static String operator(Object value) {
		// "ab%" is matched with like and "ab" with =. Values that are not Strings always use =.
		return (value instanceof String && ((String) value).indexOf('%') >= 0) ? " like " : " = ";
	}
}
