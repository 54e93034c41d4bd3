/*
 * Static helpers that turn values into text fields: uppercased, truncated or padded strings, and
 * numbers without a decimal point.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class DIRFFormatter {
	
	public static String formatString(String string, int maxLength) {
		return formatString(string, maxLength, true);
	}
	
	public static String formatString(String string, int maxLength, boolean toUpperCase) {
		if (StringUtils.isBlank(string))
			return "";
		
		if (toUpperCase)
			string = string.toUpperCase();
		
		if (maxLength > 0)
			if (string.length() > maxLength)
				return string.substring(0, maxLength);
			
		return string;
	}
	
	public static String formatFixedSizeString(String string, int length) {
		if (string == null)
			string = "";
		
		string = string.toUpperCase();
		
		if (length > 0)
			if (string.length() > length)
				string = string.substring(0, length);
		
		// Left-justifies with trailing spaces, so "ab" at length 4 becomes "AB  ".
		return String.format("%-" + length + "s", string);
	}
	
	public static String formatDouble(Double value) {
		if (value == null)
			return "";
		
		// Locale.ROOT fixes the dot as the separator before it is removed, so 12.5 becomes "1250"
		// and 0.004 becomes "000".
		return String.format(Locale.ROOT, "%.2f", value).replaceAll("\\.", "");
	}
	
	public static String formatFixedSizeInteger(Number value, int length) {
		if (value == null)
			value = 0;
		
		String result = String.format("%0" + length + "d", value);
		
		// Zero-pads to the length and keeps the leading digits when the result is longer: 123456
		// at length 4 gives "1234".
		if ((length > 0) && (result.length() > length))
			result = result.substring(0, length);
		
		return result;
	}
	
}
