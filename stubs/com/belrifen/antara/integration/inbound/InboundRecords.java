package com.belrifen.antara.integration.inbound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/* Stand-in for the partner system's records: what its web-service peers received, kept in memory on this machine. */
public final class InboundRecords {

	private static final Logger LOG = Logger.getLogger(InboundRecords.class);

	private static final Map<String, Map<String, Object>> RECORDS = new HashMap<>();

	private InboundRecords() {
	}

	/**
	 * Names of the required values that came empty, as a message; null when all came.
	 * Arguments are pairs: name, value.
	 */
	public static String missing(Object... namesAndValues) {
		List<Object> names = new ArrayList<>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			Object value = namesAndValues[i + 1];
			if (value == null || value.toString().trim().isEmpty()) {
				names.add(namesAndValues[i]);
			}
		}
		return names.isEmpty() ? null : "Campos obrigatorios nao informados: " + names;
	}

	/** Keeps the record under its key, or drops it for a delete action ("DELETE" or "D"). */
	public static synchronized void apply(String kind, String key, String action, Object record) {
		Map<String, Object> records = RECORDS.computeIfAbsent(kind, k -> new HashMap<>());
		if ("DELETE".equals(action) || "D".equals(action)) {
			records.remove(key);
		} else {
			records.put(key, record);
		}
		LOG.info("Integracao (stand-in): " + kind + " " + key + " " + action);
	}

	public static synchronized Object get(String kind, String key) {
		Map<String, Object> records = RECORDS.get(kind);
		return records == null ? null : records.get(key);
	}

	public static String key(Object... parts) {
		StringBuilder key = new StringBuilder();
		for (Object part : parts) {
			key.append(key.length() == 0 ? "" : "/").append(part);
		}
		return key.toString();
	}
}
