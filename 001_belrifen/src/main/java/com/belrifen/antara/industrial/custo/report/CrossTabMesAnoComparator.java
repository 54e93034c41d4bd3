/*
 * Sorts month/year column labels in date order by parsing each one with a pt-BR "MMM/yyyy" format.
 */
package com.belrifen.antara.industrial.custo.report;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class CrossTabMesAnoComparator implements Comparator<String>{
	
	private SimpleDateFormat sdf = new SimpleDateFormat("MMM/yyyy",new Locale("pt", "BR"));

	@Override
	public int compare(String o1, String o2) {
		int retorno = 0;
		try {
			Date date1, date2;
			date1 = sdf.parse(o1);
			date2 = sdf.parse(o2);
			retorno = date1.compareTo(date2);
		} catch (ParseException e) {
			// A label that cannot be parsed prints the trace and leaves the result at 0, so that
			// pair is treated as equal.
			e.printStackTrace();
		}
		return retorno;
	}

}
