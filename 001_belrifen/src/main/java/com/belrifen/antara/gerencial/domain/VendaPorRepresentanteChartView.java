/*
 * Describes the view of VendaPorRepresentante, sharing its VIEW_ID and returning
 * VENDAS_POR_REPRESENTANTE as chart name and FATURAMENTO as business area.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class VendaPorRepresentanteChartView extends AbstractChartView {
	public VendaPorRepresentanteChartView() {
		super(VendaPorRepresentante.VIEW_ID);
	}

	@Override
	public String chartName() {
		return "VENDAS_POR_REPRESENTANTE";
	}

	@Override
	public String businessArea() {
		return "FATURAMENTO";
	}
}
