/*
 * Orders strings by natural String order; a null argument throws NullPointerException.
 */
package com.belrifen.antara.classificacao.report;

import java.util.Comparator;

public class ClasssificacaoPeleWetBlueClasseComparator implements Comparator<String>{
	public int compare(String o1, String o2) {
		return o1.compareTo(o2);
	}
}
