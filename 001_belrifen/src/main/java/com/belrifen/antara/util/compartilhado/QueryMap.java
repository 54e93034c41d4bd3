/*
 * HashMap filled from alternating key and value arguments, with each key stored as its toString
 * text.
 */
package com.belrifen.antara.util.compartilhado;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QueryMap extends HashMap<String, Object> {

	public QueryMap(Object... values) {
		List<Object> list = Arrays.asList(values);
		Iterator<Object> iterator = list.iterator();
		while (iterator.hasNext()) {
			// Example: new QueryMap("id", 5) maps "id" to 5. An odd count of arguments makes the
			// second next() throw NoSuchElementException.
			put(iterator.next().toString(), iterator.next());
		}
	}
}
