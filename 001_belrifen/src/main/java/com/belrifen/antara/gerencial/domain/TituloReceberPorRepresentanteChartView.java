/*
 * Gives the receivables chart view the shared VIEW_ID, the RECEBER business area and its chart
 * name key.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class TituloReceberPorRepresentanteChartView extends AbstractChartView {

	public TituloReceberPorRepresentanteChartView() {
		super(TituloReceberPorRepresentante.VIEW_ID);
	}

	public String chartName() {
		return "TITULOS_A_RECEBER_POR_REPRESENTANTE";
	}

	public String businessArea() {
		return "RECEBER";
	}
}
