/*
 * Industrial-area chart view for TamanhosLotesProducao; it reuses that chart's VIEW_ID, and its
 * name matches the chart's title text.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class TamanhosLotesProducaoView extends AbstractChartView {
	
	@Override
	public String businessArea() {
		return "INDUSTRIAL";
	}

	@Override
	public String chartName() {
		return "% Tamanho de lotes em produção";
	}
	
	public TamanhosLotesProducaoView() {
		super(TamanhosLotesProducao.VIEW_ID);
	}

	
}
