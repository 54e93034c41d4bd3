/*
 * Sorts integer column keys in ascending natural order; a null key throws NullPointerException.
 */
package com.belrifen.antara.industrial.custo.report;

import java.util.Comparator;

public class CustoCompraQuimicosSobreVendasColunaComparator implements Comparator<Integer>{
	
	@Override
	public int compare(Integer o1, Integer o2) {
		int retorno = 0;	
		retorno = o1.compareTo(o2);		
		return retorno;
	}

}
