package com.belrifen.antara.system.template;

/**
 * One placeholder found in a template: the whole key as written (${field}) and the field name inside.
 */
public class TemplateKeyField {

	private final String key;
	private final String field;

	/**
	 * Both values are kept as given, unchecked, and never change after construction.
	 */
	public TemplateKeyField(String key, String field) {
		this.key = key;
		this.field = field;
	}

	public String getKey() {
		return key;
	}

	public String getField() {
		return field;
	}
}
