package com.belrifen.hql.bo;

import java.io.Serializable;

/**
 * A mapped property of an Entity: its name, Java type name and whether it may be null.
 */
public class Field implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	private final String type;

	private final boolean nullable;

	public Field(String name, String type, boolean nullable) {
		this.name = name;
		this.type = type;
		this.nullable = nullable;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public boolean isNullable() {
		return nullable;
	}

	@Override
	public String toString() {
		// Shows only the name; the type and nullability are left out.
		return name;
	}
}
