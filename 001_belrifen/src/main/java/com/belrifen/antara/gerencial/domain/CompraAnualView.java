/*
 * Parameter holder for CompraAnual, bound to its view id and filed under COMPRAS with the
 * COMPRA_/_ANO chart name.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class CompraAnualView extends AbstractChartView {
	private String columnChartToDetail;

	public CompraAnualView() {
		super(CompraAnual.VIEW_ID);
	}

	@Override
	public String businessArea() {
		return "COMPRAS";
	}

	@Override
	public String chartName() {
		return "COMPRA_/_ANO";
	}
}
