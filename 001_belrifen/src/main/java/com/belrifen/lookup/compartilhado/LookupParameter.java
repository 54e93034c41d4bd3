package com.belrifen.lookup.compartilhado;

/**
 * A key of LookupContext's parameters; two keys with the same name are the same parameter.
 */
public class LookupParameter extends com.belrifen.lookup.LookupParameter {

	private static final long serialVersionUID = 1L;

	public LookupParameter(String name) {
		super(name);
	}

	public LookupParameter(String name, boolean mandatory) {
		super(name, mandatory);
	}

	@Override
	public boolean equals(Object obj) {
		// Only the name counts; value and mandatory are ignored. String.valueOf makes two null
		// names equal.
		return obj instanceof LookupParameter && String.valueOf(getName()).equals(String.valueOf(((LookupParameter) obj).getName()));
	}

	@Override
	public int hashCode() {
		// Must hash the same string that equals compares, or map lookups miss.
		return String.valueOf(getName()).hashCode();
	}
}
