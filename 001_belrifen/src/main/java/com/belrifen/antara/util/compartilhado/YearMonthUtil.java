/*
 * Converts between integers written as four year digits followed by month digits and Joda
 * LocalDate values on day 1 of that month.
 */
package com.belrifen.antara.util.compartilhado;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class YearMonthUtil {
	
	public static LocalDate getLocalDate(Integer value) {
		String yearMonth = String.valueOf(value);
		// String.valueOf(null) yields the four-character "null", so a null input returns null, as
		// does any value of four or fewer digits. An invalid month falls back to the current date,
		// not null.
		if (StringUtils.isNotEmpty(yearMonth) && yearMonth.length() > 4) {
			int year = Integer.parseInt(yearMonth.substring(0, 4));
			int month = Integer.parseInt(yearMonth.substring(4));
			try {
				return new LocalDate(year, month, 1);
			} catch (IllegalArgumentException e) {
				return new LocalDate();
			}
		}
		return null;
	}
	
	public static Integer getYearMonthInteger(LocalDate localDate) {
		if (localDate!=null) {
			return Integer.parseInt(localDate.toString("yyyyMM"));
		}
		return null;
	}
}
