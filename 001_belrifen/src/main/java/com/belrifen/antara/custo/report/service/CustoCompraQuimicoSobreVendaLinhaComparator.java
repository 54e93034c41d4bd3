/*
 * Sorts report row labels: month labels in chronological order, with the total row last.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.resources.DefaultMessages;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class CustoCompraQuimicoSobreVendaLinhaComparator implements Comparator<String> {

	@Override
	public int compare(String o1, String o2) {
		// TOTAL sorts after any month label, and two TOTAL labels compare equal.
		if(DefaultMessages.get("TOTAL").equals(o1) && !DefaultMessages.get("TOTAL").equals(o2)){
			return 1;
		}else if(DefaultMessages.get("TOTAL").equals(o2) && !DefaultMessages.get("TOTAL").equals(o1)){
			return -1;
		} else if(DefaultMessages.get("TOTAL").equals(o1) && DefaultMessages.get("TOTAL").equals(o2)){
			return 0;
		}else{			
			Date dt1 = coverteToDate(o1);
			Date dt2 = coverteToDate(o2);
			return dt1.compareTo(dt2);
		}			
	}

	/**
	 * Parses month-name/year using the default locale's month names. An unparsable label prints a
	 * stack trace and returns null, and the date comparison in compare then fails with a
	 * NullPointerException.
	 */
	private Date coverteToDate(String o1) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM/yyyy");
		try {			
			return sdf.parse(o1);
		} catch (ParseException e) {			
			e.printStackTrace();
		}
		return null;
	}
}
