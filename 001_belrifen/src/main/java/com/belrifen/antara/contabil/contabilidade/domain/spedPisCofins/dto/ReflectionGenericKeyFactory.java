/*
 * Builds a GenericKey from the values of named properties of any object, read by reflection. For
 * each name it prefers a getter found by ReflectionUtils and falls back to a field of that name.
 * The values go into the key in the order the names were given to the constructor. Accessors are
 * resolved again on every getKey call from the value's runtime class, so objects of different
 * classes work as long as each has the named properties.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto;

import com.belrifen.util.KeyFactory;
import com.belrifen.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class ReflectionGenericKeyFactory implements KeyFactory<GenericKey, Object> {
	/**
	 * Fixed-size list view over the varargs array, in the order the names were given.
	 */
	private List<String> propertyNames;

	public ReflectionGenericKeyFactory(String... propertyNames) {
		// Rejects a null or empty name array, since a key with no values would be meaningless.
		if (ArrayUtils.isEmpty(propertyNames)) {
			throw new IllegalArgumentException("Specify at least one property name!");
		}
		this.propertyNames = Arrays.asList(propertyNames);
	}

	@SuppressWarnings("unchecked")
	public <V> KeyFactory<GenericKey, V> forType(Class<V> type) {
		// Returns this same instance typed for V without any runtime check; getKey accepts any
		// Object anyway.
		return (KeyFactory<GenericKey, V>) this;
	}

	@Override
	public GenericKey getKey(Object value) {
		if (value == null) {
			throw new NullPointerException("Value cannot be null!");
		}
				
		// Resolving accessors per call costs a reflection lookup each time, but it lets one
		// factory serve unrelated classes.
		List<Accessor> accessors = createAccessors(value.getClass());
		return montaKey(accessors, value);
	}
	
	private List<Accessor> createAccessors(Class<?> clazz) {
		List<Accessor> accessors = new ArrayList<Accessor>();
		for (String propertyName : this.propertyNames) {
			Accessor accessor = createAccessor(clazz, propertyName);
			accessors.add(accessor);
		}
		return accessors;
	}
	

	/**
	 * When both a getter and a field exist, the getter wins. When neither exists,
	 * IllegalStateException is thrown at getKey time, not at construction.
	 */
	private Accessor createAccessor(Class<?> clazz, String propertyName) {
		Method getter = ReflectionUtils.findGetter(clazz, propertyName);
		if (getter != null) {
			return new MethodAccessor(getter);
		} else {
			Field field = ReflectionUtils.findField(clazz, propertyName);
			if (field != null) {
				return new FieldAccessor(field);
			} else {
				throw new IllegalStateException("No getter or property for propertyName " + propertyName);
			}
		}
	}
	
	private GenericKey montaKey(List<Accessor> accessors, Object object) {
		List<Object> values = new ArrayList<Object>();
		for (Accessor accessor : accessors) {
			Object keyValue = accessor.getKeyValue(object);
			values.add(keyValue);
		}
		return new GenericKey(values.toArray());
	}

	private interface Accessor {
		Object getKeyValue(Object object);
	}

	private class MethodAccessor implements Accessor {
		private Method method;

		public MethodAccessor(Method method) {
			this.method = method;
			// setAccessible lets non-public getters be read; any failure during invoke is rethrown
			// wrapped in an unchecked RuntimeException.
			this.method.setAccessible(true);
		}

		@Override
		public Object getKeyValue(Object object) {
			try {
				return this.method.invoke(object);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	private class FieldAccessor implements Accessor {
		private Field field;

		public FieldAccessor(Field field) {
			this.field = field;
			// Same as the getter path: non-public fields become readable, and read failures
			// surface as RuntimeException.
			this.field.setAccessible(true);
		}

		@Override
		public Object getKeyValue(Object object) {
			try {
				return this.field.get(object);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
