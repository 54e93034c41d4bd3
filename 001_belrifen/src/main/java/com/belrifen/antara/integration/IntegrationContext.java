package com.belrifen.antara.integration;

import java.util.HashMap;
import java.util.Map;

/**
 * Values shared by the listener callbacks of one intercepted call: what a before callback puts
 * here, the after and finally callbacks of the same call can read.
 */
public class IntegrationContext {

	/**
	 * A missing key reads as null and a second put replaces the value. A HashMap is not meant for
	 * use across threads.
	 */
	private final Map<String, Object> values = new HashMap<String, Object>();

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}
}
