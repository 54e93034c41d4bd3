package com.belrifen.lookup;

import java.io.Serializable;

/**
 * A named parameter of a lookup query; the client sets its value before the definition is sent,
 * and the query binds it by name. A mandatory parameter must have a value.
 */
public class LookupParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	private final boolean mandatory;

	/**
	 * This is the only mutable field. The client sets it after construction, and it is serialized
	 * with the name.
	 */
	private Object value;

	public LookupParameter(String name) {
		// Parameters are optional unless stated otherwise.
		this(name, false);
	}

	public LookupParameter(String name, boolean mandatory) {
		this.name = name;
		this.mandatory = mandatory;
	}

	public String getName() {
		return name;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// A parameter without a value prints as name=null.
		return name + "=" + value;
	}
}
