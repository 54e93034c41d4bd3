package com.belrifen.antara.gerencial;

import java.io.Serializable;

/**
 * A named value that a chart view asks the user for. A required parameter is valid only once it
 * has a value.
 */
public class Parameter<T> implements Serializable {

	final String name;

	private final String caption;

	private T value;

	/**
	 * Defaults to false, so a new parameter is valid even without a value.
	 */
	private boolean required;

	public Parameter(String name, String caption) {
		// The value starts as null.
		this(name, caption, null);
	}

	public Parameter(String name, String caption, T defaultValue) {
		this.name = name;
		this.caption = caption;
		this.value = defaultValue;
	}

	public String getName() {
		return name;
	}

	public String getCaption() {
		return caption;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean isValid() {
		return !required || value != null;
	}
}
