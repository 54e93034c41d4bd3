/*
 * Describes a mapped entity by its simple name, with an ordered list of Field entries built up
 * through addField.
 */
package com.belrifen.hql.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A mapped entity, by its simple name, with its fields; equal when the names are.
 */
public class Entity implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	/**
	 * getFields returns this list as is, so callers share it and may change it; duplicates are
	 * kept.
	 */
	private final List<Field> fields = new ArrayList<Field>();

	public Entity(String name) {
		this.name = name;
	}

	public void addField(Field field) {
		fields.add(field);
	}

	public String getName() {
		return name;
	}

	public List<Field> getFields() {
		return fields;
	}

	@Override
	public boolean equals(Object obj) {
		// Only the name counts, so it must not be null here or in hashCode.
		return obj instanceof Entity && name.equals(((Entity) obj).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
