package com.belrifen.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Collects the results of a function over a collection; a null collection gives an empty result.
 */
public final class Collector {

	private Collector() {
	}

	public static <T, U> List<U> collectList(Collection<T> list, Function<T, U> function) {
		List<U> result = new ArrayList<U>();
		if (list != null) {
			for (T item : list) {
				result.add(function.apply(item));
			}
		}
		return result;
	}

	public static <T, U> Set<U> collectSet(Collection<T> list, Function<T, U> function) {
		// Insertion-ordered. A result equal to one already added is dropped, so the set can be
		// smaller than the input.
		Set<U> result = new LinkedHashSet<U>();
		if (list != null) {
			for (T item : list) {
				result.add(function.apply(item));
			}
		}
		return result;
	}

	public static <T, U> String collectString(Collection<T> list, Function<T, U> function, String delimiter) {
		StringBuilder builder = new StringBuilder();
		if (list != null) {
			for (T item : list) {
				if (builder.length() > 0) {
					builder.append(delimiter);
				}
				// A null result is appended as the text "null".
				builder.append(function.apply(item));
			}
		}
		return builder.toString();
	}

	/**
	 * Groups the items by the key the function gives, keeping the order of first appearance.
	 */
	public static <T, U> Map<U, List<T>> groupBy(Collection<T> list, Function<T, U> keyFunction) {
		Map<U, List<T>> result = new LinkedHashMap<U, List<T>>();
		if (list != null) {
			for (T item : list) {
				// A null key is a group like any other, since LinkedHashMap allows it.
				result.computeIfAbsent(keyFunction.apply(item), k -> new ArrayList<T>()).add(item);
			}
		}
		return result;
	}
}
