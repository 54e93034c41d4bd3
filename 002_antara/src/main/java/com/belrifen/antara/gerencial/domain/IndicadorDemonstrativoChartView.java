/*
 * Supplies the chart name and business-area keys for the demonstrative-indicator chart, tied to
 * its owner through the shared view id.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class IndicadorDemonstrativoChartView extends AbstractChartView {

	public IndicadorDemonstrativoChartView() {
		super(IndicadorDemonstrativo.VIEW_ID);
	}

	@Override
	public String chartName() {
		return "INDICADOR_DEMONSTRATIVO";
	}

	@Override
	public String businessArea() {
		return "CONTABIL";
	}

}
