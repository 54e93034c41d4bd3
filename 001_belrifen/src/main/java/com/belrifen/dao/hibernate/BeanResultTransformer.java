package com.belrifen.dao.hibernate;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.transform.ResultTransformer;

/**
 * Fills a new clazz per row, column alias to property; a single column that already is a clazz
 * (or has no alias) is returned as is. Numbers are converted to the property's number type.
 */
@SuppressWarnings("rawtypes")
public class BeanResultTransformer implements ResultTransformer {

	private static final long serialVersionUID = 1L;

	private final Class<?> clazz;

	public BeanResultTransformer(Class<?> clazz) {
		this.clazz = clazz;
	}

	public Object transformTuple(Object[] tuple, String[] aliases) {
		// A single unaliased column, or one that already is a clazz (e.g. "select e from E e"),
		// passes through, so entity queries also work with this transformer.
		if (tuple.length == 1 && (clazz.isInstance(tuple[0]) || aliases == null || aliases[0] == null)) {
			return tuple[0];
		}
		try {
			// clazz needs a no-argument constructor.
			Object bean = clazz.getDeclaredConstructor().newInstance();
			for (int i = 0; i < tuple.length; i++) {
				// Columns without an alias are skipped.
				if (aliases[i] != null) {
					set(bean, aliases[i], tuple[i]);
				}
			}
			return bean;
		} catch (RuntimeException e) {
			// Runtime exceptions pass unchanged; only checked reflection errors are wrapped.
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Could not fill " + clazz.getName(), e);
		}
	}

	private void set(Object bean, String alias, Object value) throws Exception {
		// the property whose setter is "set" + alias, whatever the case of the alias's first letter
		String capitalized = StringUtils.capitalize(alias);
		// e.g. alias "nmProperty" maps to setter setNmProperty and property nmProperty; alias
		// "URL" stays "URL".
		PropertyDescriptor descriptor = PropertyUtils.getPropertyDescriptor(bean, Introspector.decapitalize(capitalized));
		if (descriptor != null && descriptor.getWriteMethod() != null) {
			// A null is never written to a primitive, which keeps its default instead of failing
			// in invoke.
			if (value != null || !descriptor.getPropertyType().isPrimitive()) {
				descriptor.getWriteMethod().invoke(bean, convert(value, descriptor.getPropertyType()));
			}
			return;
		}
		// a setter whose parameter is not the getter's type (e.g. setEhConsumoAgua(Integer) of a Boolean)
		for (Method method : clazz.getMethods()) {
			// Takes the first one-argument setter found; with overloads, which one that is depends
			// on getMethods, whose order is unspecified.
			if (method.getName().equals("set" + capitalized) && method.getParameterTypes().length == 1) {
				method.invoke(bean, convert(value, method.getParameterTypes()[0]));
				return;
			}
		}
		// Last resort: a field named exactly alias, in clazz or a superclass, set directly.
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(alias);
				field.setAccessible(true);
				if (value != null || !field.getType().isPrimitive()) {
					field.set(bean, convert(value, field.getType()));
				}
				return;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException("No property " + alias + " in " + clazz.getName());
	}

	private static Object convert(Object value, Class<?> type) {
		// Non-numbers, numbers already of the target type, and unlisted target types pass
		// unchanged. Narrowing can wrap: Long 3000000000 into an int gives -1294967296.
		if (!(value instanceof Number) || type.isInstance(value)) {
			return value;
		}
		Number n = (Number) value;
		if (type == Integer.class || type == int.class) {
			return n.intValue();
		} else if (type == Long.class || type == long.class) {
			return n.longValue();
		} else if (type == Double.class || type == double.class) {
			return n.doubleValue();
		} else if (type == Float.class || type == float.class) {
			return n.floatValue();
		} else if (type == Short.class || type == short.class) {
			return n.shortValue();
		} else if (type == BigDecimal.class) {
			// Through toString the decimal digits stay exact, e.g. Double 0.1 becomes 0.1 and not
			// its binary expansion.
			return new BigDecimal(n.toString());
		}
		return value;
	}

	public List transformList(List collection) {
		// Rows were already transformed one by one, so the list is returned as is.
		return collection;
	}
}
