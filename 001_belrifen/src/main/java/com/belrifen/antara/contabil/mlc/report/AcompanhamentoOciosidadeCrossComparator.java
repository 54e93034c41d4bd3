/*
 * Orders strings by their natural compareTo order; a null argument throws.
 */
package com.belrifen.antara.contabil.mlc.report;

import java.util.Comparator;

public class AcompanhamentoOciosidadeCrossComparator implements Comparator<String>{
	@Override
	public int compare(String o1, String o2) {
		return o1.compareTo(o2);
	}
}
