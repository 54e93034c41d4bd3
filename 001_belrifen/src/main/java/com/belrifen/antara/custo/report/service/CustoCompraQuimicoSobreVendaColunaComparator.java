/*
 * Orders integer column numbers ascending by natural order; a null argument throws
 * NullPointerException.
 */
package com.belrifen.antara.custo.report.service;

import java.util.Comparator;

public class CustoCompraQuimicoSobreVendaColunaComparator implements Comparator<Integer> {

	@Override
	public int compare(Integer o1, Integer o2) {
	    return o1.compareTo(o2);	
	}

}
