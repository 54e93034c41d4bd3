/*
 * Supplies PedidoVendaMensal's view metadata: shared VIEW_ID, business area PEDIDO_VENDA and chart
 * name key PEDIDO_/_MES.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class PedidoVendaMensalView extends AbstractChartView {

	public PedidoVendaMensalView() {
		super(PedidoVendaMensal.VIEW_ID);
	}

	@Override
	public String businessArea() {
		return "PEDIDO_VENDA";
	}

	@Override
	public String chartName() {
		return "PEDIDO_/_MES";
	}

}
