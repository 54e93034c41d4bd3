/*
 * Parameter holder for CompraMensal, bound to its view id and filed under COMPRAS with the
 * COMPRA_/_MES chart name.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class CompraMensalView extends AbstractChartView {
	private String columnChartToDetail;

	public CompraMensalView() {
		super(CompraMensal.VIEW_ID);
	}

	@Override
	public String businessArea() {
		return "COMPRAS";
	}

	@Override
	public String chartName() {
		return "COMPRA_/_MES";
	}
}
