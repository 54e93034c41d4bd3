/*
 * Orders report column labels. The QTDE, QTDE_GER and TOTAL texts are looked up through
 * DefaultMessages on every comparison, so the order follows the current message texts.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.resources.DefaultMessages;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// Quantity columns come first, the total column last, the rest alphabetically
public class CustoIntegradoHerancaRepComparator implements Comparator<String>{

	@Override
	public int compare(String o1, String o2) {
		String txTotal = DefaultMessages.get("TOTAL");
		String txQtde = DefaultMessages.get("QTDE");
		String txQtdeGer = DefaultMessages.get("QTDE_GER");
		if(o1.equals(o2))
			return 0;
		// QTDE is tested before QTDE_GER, so QTDE sorts first. For example, compare(QTDE_GER
		// label, QTDE label) returns 1.
		if(o1.equals(txQtde))
			return -1;
		if(o2.equals(txQtde))
			return 1;
		if(o1.equals(txQtdeGer))
			return -1;
		if(o2.equals(txQtdeGer))
			return 1;
		if(o1.equals(txTotal))
			return 1;
		if(o2.equals(txTotal))
			return -1;
		return o1.compareTo(o2);
	}

	/**
	 * The list is sorted in place, so it must be modifiable.
	 */
	public static void sort(List<String> nmColunas) {
		Collections.sort(nmColunas,new CustoIntegradoHerancaRepComparator());	
	}

}
