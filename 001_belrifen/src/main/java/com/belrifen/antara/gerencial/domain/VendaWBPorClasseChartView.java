/*
 * Describes the view of VendaWBPorClasse, sharing its VIEW_ID and returning VENDAS_POR_CLASSE as
 * chart name and FATURAMENTO as business area.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class VendaWBPorClasseChartView extends AbstractChartView {
	public VendaWBPorClasseChartView() {
		super(VendaWBPorClasse.VIEW_ID);
	}

	@Override
	public String chartName() {
		return "VENDAS_POR_CLASSE";
	}

	@Override
	public String businessArea() {
		return "FATURAMENTO";
	}
}
