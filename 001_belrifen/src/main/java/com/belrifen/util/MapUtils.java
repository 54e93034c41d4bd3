package com.belrifen.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MapUtils {

	private MapUtils() {
	}

	/**
	 * Groups the values by the key the factory gives for each, keeping the order in which keys and
	 * values first appear.
	 */
	public static <K, V> Map<K, List<V>> group(Collection<V> values, KeyFactory<K, V> keyFactory) {
		Map<K, List<V>> result = new LinkedHashMap<K, List<V>>();
		if (values == null) {
			return result;
		}
		for (V value : values) {
			K key = keyFactory.getKey(value);
			// A null key is allowed and collects every value that gives it.
			List<V> group = result.get(key);
			if (group == null) {
				group = new ArrayList<V>();
				result.put(key, group);
			}
			group.add(value);
		}
		return result;
	}
}
