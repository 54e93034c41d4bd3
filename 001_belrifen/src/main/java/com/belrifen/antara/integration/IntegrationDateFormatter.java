/*
 * Formats a Joda LocalDate with the fixed pattern "YYYY-MM-dd", using one shared static formatter;
 * a null date gives null.
 */
package com.belrifen.antara.integration;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class IntegrationDateFormatter {

	private static DateTimeFormatter dtFormatter = DateTimeFormat.forPattern("YYYY-MM-dd");
	
	public static synchronized String formatLocalDate(LocalDate localDate)
	{
		if (localDate != null)
			return dtFormatter.print(localDate);
		
		return null;
	}
}
