/*
 * Orders MMM/yyyy month strings chronologically by parsing them with the default locale; a string
 * not in that format makes parsing throw.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.util.Comparator;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class VendaCouroClienteCompanhiaSubTotalComparator implements Comparator<String>{

	public int compare(String o1, String o2) {
		DateTime date1 = DateTimeFormat.forPattern("MMM/yyyy").parseDateTime(o1);  
		DateTime date2 = DateTimeFormat.forPattern("MMM/yyyy").parseDateTime(o2);
		return date1.compareTo(date2);
	}

}
