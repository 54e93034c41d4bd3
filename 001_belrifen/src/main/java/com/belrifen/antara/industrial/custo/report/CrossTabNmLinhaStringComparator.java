/*
 * Sorts row labels by case-sensitive String.compareTo.
 */
package com.belrifen.antara.industrial.custo.report;

import java.util.Comparator;

public class CrossTabNmLinhaStringComparator implements Comparator<String> {

	@Override
	public int compare(String o1, String o2) {
		return o1.compareTo(o2);
	}
	

}
