/*
 * Describes the receivables chart: it takes ReceberVencerVencido.VIEW_ID and returns fixed
 * business area and chart name strings.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class ReceberVencerVencidoView extends AbstractChartView {
	public ReceberVencerVencidoView() {
		super(ReceberVencerVencido.VIEW_ID);
	}

	public String businessArea() {
		return "RECEBER";
	}

	public String chartName() {
		return "TOTAL_DOS_TITULOS";
	}
}
