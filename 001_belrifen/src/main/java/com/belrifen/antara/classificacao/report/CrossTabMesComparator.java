/*
 * Orders strings of the form dd/MM/yyyy chronologically, parsing both with one shared
 * SimpleDateFormat.
 */
package com.belrifen.antara.classificacao.report;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class CrossTabMesComparator implements Comparator<String> {

	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt","BR"));

	@Override
	public int compare(String o1, String o2) {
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
