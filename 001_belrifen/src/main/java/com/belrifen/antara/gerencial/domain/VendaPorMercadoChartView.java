/*
 * Describes the chart view with id VendaMercadoID, returning INDICADOR_VENDAS as its chart name
 * and FATURAMENTO as its business area.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class VendaPorMercadoChartView extends AbstractChartView {
	public VendaPorMercadoChartView() {
		super("VendaMercadoID");
	}

	@Override
	public String chartName() {
		return "INDICADOR_VENDAS";
	}

	@Override
	public String businessArea() {
		return "FATURAMENTO";
	}
}
