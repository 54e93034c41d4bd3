package com.belrifen.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class ReflectionUtils {

	private ReflectionUtils() {
	}

	/**
	 * The fields declared by the class and its superclasses, subclass first.
	 */
	public static List<Field> listFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		// Stops before Object. A field hidden by a subclass appears twice, the subclass one first.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				fields.add(field);
			}
		}
		return fields;
	}

	/** The field of that name in the class or a superclass, or null. */
	public static Field findField(Class<?> clazz, String name) {
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				// The nearest declaration wins, so a subclass field hides a superclass field of
				// the same name.
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	/** "nome" gives "getNome". */
	public static String parseGetter(String field) {
		// Only the first character is upper-cased. An empty name throws
		// StringIndexOutOfBoundsException.
		return "get" + Character.toUpperCase(field.charAt(0)) + field.substring(1);
	}

	public static List<String> parseGetters(String... fields) {
		List<String> getters = new ArrayList<String>();
		for (String field : fields) {
			getters.add(parseGetter(field));
		}
		return getters;
	}

	/** The no-argument getter (getX or isX) of the property, or null. */
	public static Method findGetter(Class<?> clazz, String propertyName) {
		String suffix = Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
		// get is tried before is, so a property with both uses getX. isX is taken whatever its
		// return type.
		Method method = findMethod(clazz, "get" + suffix);
		if (method == null) {
			method = findMethod(clazz, "is" + suffix);
		}
		return method;
	}

	/** The getter of the property; an unknown property raises IllegalArgumentException. */
	public static Method getGetter(Class<?> clazz, String propertyName) {
		Method getter = findGetter(clazz, propertyName);
		if (getter == null) {
			throw new IllegalArgumentException("No getter for " + propertyName + " in " + clazz.getName());
		}
		return getter;
	}

	public static Method getGetter(Class<?> clazz, Field field) {
		return getGetter(clazz, field.getName());
	}

	/** The no-argument method of that name; an unknown name raises IllegalArgumentException. */
	public static Method getMethod(Class<?> clazz, String methodName) {
		Method method = findMethod(clazz, methodName);
		if (method == null) {
			throw new IllegalArgumentException("No method " + methodName + " in " + clazz.getName());
		}
		return method;
	}

	/**
	 * The value of the property: through its getter when there is one (so Hibernate proxies load),
	 * else read from the field.
	 */
	public static Object extractFieldValue(Class<?> clazz, Object object, String propertyName) {
		try {
			Method getter = findGetter(clazz, propertyName);
			if (getter != null) {
				getter.setAccessible(true);
				// Anything the getter throws comes out wrapped in a RuntimeException.
				return getter.invoke(object);
			}
			Field field = findField(clazz, propertyName);
			if (field == null) {
				throw new IllegalArgumentException("No property " + propertyName + " in " + clazz.getName());
			}
			field.setAccessible(true);
			return field.get(object);
		} catch (IllegalArgumentException e) {
			// Rethrown unchanged so the unknown-property message is not wrapped.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/** A new instance through the no-argument constructor. */
	public static <T> T createInstance(Class<T> clazz) {
		try {
			// setAccessible lets a private no-argument constructor be used too.
			java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Cannot create " + clazz.getName(), e);
		}
	}

	private static Method findMethod(Class<?> clazz, String name) {
		try {
			// Public methods, inherited ones included, come first. Only when none is found are
			// non-public declarations searched up the hierarchy, skipping static ones.
			return clazz.getMethod(name);
		} catch (NoSuchMethodException e) {
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				try {
					Method method = c.getDeclaredMethod(name);
					if (!Modifier.isStatic(method.getModifiers())) {
						return method;
					}
				} catch (NoSuchMethodException ignored) {
					// look in the superclass
				}
			}
			return null;
		}
	}
}
