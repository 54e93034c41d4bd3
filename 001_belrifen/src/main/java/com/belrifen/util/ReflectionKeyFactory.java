package com.belrifen.util;

/**
 * Keys a value by one of its properties, read through its getter (or the field when there is no
 * getter).
 */
public class ReflectionKeyFactory {

	private final String propertyName;

	public ReflectionKeyFactory(String propertyName) {
		this.propertyName = propertyName;
	}

	public <K, V> KeyFactory<K, V> forType(Class<V> type) {
		return new KeyFactory<K, V>() {
			@SuppressWarnings("unchecked")
			@Override
			public K getKey(V value) {
				// Uses the value's runtime class, so subclass properties are found. A null value
				// throws NullPointerException.
				return (K) ReflectionUtils.extractFieldValue(value.getClass(), value, propertyName);
			}
		};
	}
}
