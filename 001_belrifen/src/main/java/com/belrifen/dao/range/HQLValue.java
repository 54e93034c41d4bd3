/*
 * Wraps a range value as HQL text, numeric or quoted, for the operators built by
 * HQLOperatorFactory.
 */
package com.belrifen.dao.range;

import org.apache.commons.lang.StringUtils;

abstract class HQLValue implements Value<String> {
	protected static HQLValue toValue(String value, boolean numeric) {
		// All single quotes are removed first, so the quotes kept by parseRange do not nest inside
		// the ones Alphanumeric adds.
		value = value.replaceAll("'", "");
		if (numeric)
			return new Numeric(value);
		return new Alphanumeric(value);
	}

	static class Numeric extends HQLValue {
		String value;

		Numeric(String value) {
			this.value = value;
		}

		@Override
		public String parseValue() {
			// Long.parseLong turns text such as 007 into 7 and throws NumberFormatException on
			// non-digits; blank values are returned unchanged.
			if (value != null && !StringUtils.isBlank(value) ) 
				return String.valueOf(Long.parseLong(value));
			return value;
		}
		
		@Override
		public boolean isNumeric() {
			return true;
		}

		@Override
		public int lenght() {
			return value.length();
		}
	}

	static class Alphanumeric extends HQLValue {
		String value;

		Alphanumeric(String value) {
			this.value = value;
		}

		@Override
		public String parseValue() {
			return "'"+value+"'";
		}
		
		@Override
		public boolean isNumeric() {
			return false;
		}

		@Override
		public int lenght() {
			return value.length();
		}
	}
}
