package com.belrifen.antara.system.template.text;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * The values a template text reads, stored under the name of the getter that gave them. A key is
 * found as written (${getNmCor}) or as the property name (${nmCor}); an unknown key gives null.
 */
public class ObservacaoDataSet {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public void assignValue(final String name, final Object value) {
		// A later value under the same name replaces the earlier one.
		values.put(name, value);
	}

	public Object getValue(final String key) {
		if (values.containsKey(key)) {
			return values.get(key);
		}
		// Only a key not stored as written falls back to its getter name: nmCor is looked up as
		// getNmCor.
		return values.get("get" + StringUtils.capitalize(key));
	}
}
