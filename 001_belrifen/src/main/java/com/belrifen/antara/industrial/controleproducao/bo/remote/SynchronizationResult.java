/*
 * Collects per-record synchronization failures keyed by microterminal id; a second post with the
 * same key replaces the earlier message.
 */
package com.belrifen.antara.industrial.controleproducao.bo.remote;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SynchronizationResult implements Serializable {

	private Map<Object, String> results = new HashMap<Object, String>();

	public void postFailedResult(Object object, String message) {
		results.put(object, message);
	}

	public boolean contains(Object key) {
		return results.containsKey(key);
	}

	public String getResultMessage(Object key) {
		return (results.get(key));
	}
}
