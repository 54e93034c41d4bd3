package com.belrifen.lookup;

/**
 * A lookup parameter whose value binds as an Integer; typed text is converted, and text that is
 * not a number gives no value.
 */
public class IntegerLookupParameter extends LookupParameter {

	private static final long serialVersionUID = 1L;

	public IntegerLookupParameter(String name) {
		super(name);
	}

	public IntegerLookupParameter(String name, boolean mandatory) {
		super(name, mandatory);
	}

	@Override
	public Object getValue() {
		Object value = super.getValue();
		if (value instanceof Number && !(value instanceof Integer)) {
			// Other Number types are truncated, so 3.9 gives 3.
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				// Surrounding spaces are ignored, so " 42 " gives 42. An empty or blank text gives
				// null.
				return Integer.valueOf(((String) value).trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		// Integers, null and values of any other type pass through unchanged.
		return value;
	}
}
