/*
 * Returns the given value, or the fallback when that value is null.
 */
package com.belrifen.antara.integration;

public class FieldValue {

	public static <T> T value(T value, T defaultValue) {
		
		if (value == null) {
			return defaultValue;
		}
		
		return value;
	}
}
