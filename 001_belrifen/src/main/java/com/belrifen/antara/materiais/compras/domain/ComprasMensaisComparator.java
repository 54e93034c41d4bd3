/*
 * Orders month labels such as those matching "MMM-yyyy" chronologically by parsing both strings to
 * dates and comparing them.
 */
package com.belrifen.antara.materiais.compras.domain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class ComprasMensaisComparator implements Comparator<String> {

	private SimpleDateFormat sdf = new SimpleDateFormat("MMM-yyyy");

	@Override
	public int compare(String o1, String o2) {
		// If either string fails to parse, 0 stays the result, so unparseable labels compare as
		// equal.
		int retorno = 0;
		try {
			Date date1 = sdf.parse(o1);
			Date date2 = sdf.parse(o2);
			retorno = date1.compareTo(date2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return retorno;
	}
}
