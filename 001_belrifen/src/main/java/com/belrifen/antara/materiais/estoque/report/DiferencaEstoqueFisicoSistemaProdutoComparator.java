/*
 * Orders strings by plain String.compareTo, so uppercase sorts before lowercase and a null
 * argument throws.
 */
package com.belrifen.antara.materiais.estoque.report;

import java.util.Comparator;

public class DiferencaEstoqueFisicoSistemaProdutoComparator implements Comparator<String> {

	@Override
	public int compare(String o1, String o2) {
		return o1.compareTo(o2);
	}

}
