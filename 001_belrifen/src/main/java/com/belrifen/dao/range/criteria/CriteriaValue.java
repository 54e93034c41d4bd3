/*
 * Wraps a range token as a typed value: numeric tokens parse to Integer, the rest stay strings,
 * and both report their text length.
 */
package com.belrifen.dao.range.criteria;

import com.belrifen.dao.range.Value;

/**
 * @param <T> class to represent the value of range
 */
abstract class CriteriaValue <T> implements Value<T> {
	
	protected static Value<?> toValue(String value, boolean numeric) {
		// Every single quote is removed first, so 'abc' becomes abc and '42' becomes 42 before any
		// parsing.
		value = value.replaceAll("'", "");
		
		if (numeric)
			return new Numeric(value);
		return new Alphanumeric(value); 
	}


	static class Numeric extends CriteriaValue <Number> {
		
		String value;
		
		Numeric(String value) {
			this.value = value;
		}
		
		@Override
		public Number parseValue() {
			// Integer.valueOf throws NumberFormatException on anything but a whole number in int
			// range, such as 4.5.
			return Integer.valueOf(this.value);
		}

		@Override
		public boolean isNumeric() {
			return true;
		}

		@Override
		public int lenght() {
			return this.value.length();
		}
	}
	
	static class Alphanumeric extends CriteriaValue <String> {
		
		String value;
		
		Alphanumeric(String value) {
			this.value = value;
		}
		
		@Override
		public String parseValue() {
			return value;
		}

		@Override
		public boolean isNumeric() {
			return false;
		}

		@Override
		public int lenght() {
			return this.value.length();
		}
	}	
}
