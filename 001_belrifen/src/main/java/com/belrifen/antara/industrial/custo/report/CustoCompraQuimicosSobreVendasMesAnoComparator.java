/*
 * Orders Integer keys ascending. A null on either side prints a stack trace and counts as equal.
 */
package com.belrifen.antara.industrial.custo.report;

import java.util.Comparator;

public class CustoCompraQuimicosSobreVendasMesAnoComparator implements Comparator<Integer> {

	@Override
	public int compare(Integer i, Integer j) {
		int retorno=0;
		try {
			retorno = i.compareTo(j);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retorno;
	}
}
