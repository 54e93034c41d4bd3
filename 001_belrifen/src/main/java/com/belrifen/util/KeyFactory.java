package com.belrifen.util;

/**
 * Gives the key under which a value is grouped.
 */
public interface KeyFactory<K, V> {

	/**
	 * Values whose keys are equal end up in one group.
	 */
	K getKey(V value);
}
