/*
 * Gives the received-titles chart view the shared VIEW_ID, the RECEBER business area and its chart
 * name key.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class TituloRecebidoPorRepresentanteChartView extends AbstractChartView {

	public TituloRecebidoPorRepresentanteChartView() {
		super(TituloRecebidoPorRepresentante.VIEW_ID);
	}

	public String chartName() {
		return "TITULOS_RECEBIDOS_POR_REPRESENTANTE";
	}

	public String businessArea() {
		return "RECEBER";
	}
}
