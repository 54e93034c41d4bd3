/*
 * Orders periods by ascending start date; periods with the same start compare equal whatever their
 * end.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import java.util.Comparator;

public class FluxoCaixaPeriodoComparator implements Comparator<FluxoCaixaPeriodo> {

	@Override
	public int compare(FluxoCaixaPeriodo o1, FluxoCaixaPeriodo o2) {
		return o1.getDtInicial().compareTo(o2.getDtInicial());
	}
	
}
