/*
 * Orders month/year labels by time rather than alphabetically, by parsing each with the pattern
 * MMM/yyyy and Brazilian Portuguese month abbreviations, then comparing the resulting dates.
 */
package com.belrifen.antara.materiais.estoque.report;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class DiferencaEstoqueFisicoSistemaMesAnoComparator implements Comparator<String> {

	private SimpleDateFormat sdf;
	
	public DiferencaEstoqueFisicoSistemaMesAnoComparator() {
		this.sdf = new SimpleDateFormat("MMM/yyyy", new Locale("pt", "BR"));
	}

	@Override
	public int compare(String o1, String o2) {
		int retorno = 0; //Iguais
		Date date1, date2;
		try {
			date1 = sdf.parse(o1);
			date2 = sdf.parse(o2);
			retorno = date1.compareTo(date2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return retorno;
	}

}
