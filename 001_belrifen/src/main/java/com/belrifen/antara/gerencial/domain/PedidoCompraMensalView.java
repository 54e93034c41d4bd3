/*
 * Supplies the view for PedidoCompraMensal, bound to its VIEW_ID, and reports fixed keys for the
 * business area and the chart name.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class PedidoCompraMensalView extends AbstractChartView {

	public PedidoCompraMensalView() {
		super(PedidoCompraMensal.VIEW_ID);
	}

	@Override
	public String businessArea() {
		return "PEDIDOS_DE_COMPRA";
	}

	@Override
	public String chartName() {
		return "PEDIDO_/_MES";
	}

}
