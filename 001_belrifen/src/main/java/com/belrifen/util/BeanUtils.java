package com.belrifen.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.hibernate.Hibernate;
import org.hibernate.proxy.HibernateProxy;
import org.springframework.util.ClassUtils;

/**
 * Copying, cloning, equality and hashing helpers for the domain beans.
 */
public final class BeanUtils {

	private BeanUtils() {
	}

	/**
	 * A hash made of the class name and a value (usually the id); a null value hashes as the class
	 * name alone.
	 */
	public static int calculateHashcode(String className, Object value) {
		// The usual 17/31 mix, so the same class name and value always give the same hash. A null
		// part counts as 0.
		int hash = 17;
		hash = 31 * hash + (className == null ? 0 : className.hashCode());
		hash = 31 * hash + (value == null ? 0 : value.hashCode());
		return hash;
	}

	/** Null-safe equality. */
	public static boolean equals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Copies every property readable on the source and writable on the destination, with the same
	 * name and a compatible type (nulls included).
	 */
	public static void copy(Object source, Object destination) {
		org.springframework.beans.BeanUtils.copyProperties(source, destination);
	}

	public static void copyProperties(Object source, Object destination) {
		copy(source, destination);
	}

	/**
	 * Like copy, through the getters and setters found by reflection, reporting their failures.
	 */
	public static void copyByReflection(Object source, Object destination) throws IllegalAccessException, InvocationTargetException {
		// Walks the destination's writable properties. A property that is read-only there, or that
		// the source lacks, is skipped.
		for (PropertyDescriptor target : org.springframework.beans.BeanUtils.getPropertyDescriptors(destination.getClass())) {
			Method writer = target.getWriteMethod();
			if (writer == null) {
				continue;
			}
			PropertyDescriptor origin = org.springframework.beans.BeanUtils.getPropertyDescriptor(source.getClass(), target.getName());
			Method reader = origin == null ? null : origin.getReadMethod();
			// The getter's type must be assignable to the setter's parameter, wrappers to
			// primitives included.
			if (reader == null || !ClassUtils.isAssignable(writer.getParameterTypes()[0], reader.getReturnType())) {
				continue;
			}
			reader.setAccessible(true);
			writer.setAccessible(true);
			writer.invoke(destination, reader.invoke(source));
		}
	}

	/**
	 * A new instance of the bean's (unproxied) class holding the same property values; lists and
	 * referenced objects are shared with the original.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T cloneBean(T bean) {
		if (bean == null) {
			return null;
		}
		// Hibernate.getClass gives the entity class behind a proxy, so the clone is a plain
		// instance and not another proxy.
		T clone = (T) ReflectionUtils.createInstance(Hibernate.getClass(bean));
		copy(bean, clone);
		return clone;
	}

	/**
	 * A detached deep copy of the bean and of everything held in its collections (loading them),
	 * recursively; single references to other objects are shared, except those pointing back to an
	 * object already copied, which point to its copy.
	 */
	public static Object forceClone(Object bean) {
		return deepClone(bean, new IdentityHashMap<Object, Object>());
	}

	private static Object deepClone(Object bean, Map<Object, Object> clones) {
		if (bean == null) {
			return null;
		}
		// Unproxied before the lookup so that a proxy and its target share one clone.
		bean = unproxy(bean);
		// Keyed by identity, not equals: two equal but distinct beans are copied apart, and a
		// cycle stops here.
		Object done = clones.get(bean);
		if (done != null) {
			return done;
		}
		Object clone = ReflectionUtils.createInstance(bean.getClass());
		// Registered before the fields are copied, so a path back to this bean returns this clone
		// instead of recursing forever.
		clones.put(bean, clone);
		try {
			for (Field field : ReflectionUtils.listFields(bean.getClass())) {
				int modifiers = field.getModifiers();
				// Final fields keep what the constructor set. Change-support fields are not
				// copied, so the original's listeners do not carry over.
				if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || java.beans.PropertyChangeSupport.class.isAssignableFrom(field.getType())) {
					continue;
				}
				field.setAccessible(true);
				field.set(clone, cloneValue(field.get(bean), clones));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		return clone;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object cloneValue(Object value, Map<Object, Object> clones) {
		if (value instanceof Collection) {
			// Loads a lazy collection so that its elements can be read. Without an open session,
			// Hibernate fails here.
			Hibernate.initialize(value);
			Collection<Object> copy;
			// A sorted set keeps its comparator, other sets keep their iteration order, and every
			// other collection becomes an ArrayList.
			if (value instanceof SortedSet) {
				copy = new TreeSet<Object>(((SortedSet) value).comparator());
			} else if (value instanceof Set) {
				copy = new LinkedHashSet<Object>();
			} else {
				copy = new ArrayList<Object>();
			}
			for (Object element : (Collection<Object>) value) {
				// Only beans are deep-cloned. JDK and Joda values and enums are shared.
				copy.add(isBean(element) ? deepClone(element, clones) : element);
			}
			return copy;
		}
		if (value instanceof Map) {
			Hibernate.initialize(value);
			Map<Object, Object> copy = new LinkedHashMap<Object, Object>();
			for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
				// Map keys are never cloned, only bean values.
				copy.put(entry.getKey(), isBean(entry.getValue()) ? deepClone(entry.getValue(), clones) : entry.getValue());
			}
			return copy;
		}
		if (value == null) {
			return null;
		}
		// An uninitialized proxy is not loaded: it is looked up as it is and, unless it was
		// already cloned, shared.
		Object key = Hibernate.isInitialized(value) ? unproxy(value) : value;
		Object copied = clones.get(key);
		// A single reference changes only when its target has been cloned already, so a back
		// pointer to a parent leads to the parent's clone.
		return copied != null ? copied : value;
	}

	private static boolean isBean(Object value) {
		if (value == null || value instanceof Enum) {
			return false;
		}
		String name = value.getClass().getName();
		// Decided by package name alone; any class outside these prefixes counts as a bean.
		return !(name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("org.joda."));
	}

	private static Object unproxy(Object object) {
		if (object instanceof HibernateProxy) {
			// Asking the lazy initializer for the implementation loads it if needed.
			return ((HibernateProxy) object).getHibernateLazyInitializer().getImplementation();
		}
		return object;
	}
}
