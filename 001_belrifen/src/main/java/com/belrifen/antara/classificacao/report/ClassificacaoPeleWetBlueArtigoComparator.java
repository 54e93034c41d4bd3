/*
 * Orders article names with String.compareTo, which is case-sensitive, so "Z" sorts before "a".
 */
package com.belrifen.antara.classificacao.report;

import java.util.Comparator;

public class ClassificacaoPeleWetBlueArtigoComparator implements Comparator<String>{
	//Ordena por nome
	@Override
    public int compare(String s1, String s2) {
		return s1.compareTo(s2);
    }
}
