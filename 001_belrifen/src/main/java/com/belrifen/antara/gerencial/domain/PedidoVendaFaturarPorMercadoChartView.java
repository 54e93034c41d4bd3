/*
 * Describes the view of PedidoVendaFaturarPorMercado through the shared VIEW_ID, chart name key
 * A_FATURAR and business area PEDIDO_VENDA.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class PedidoVendaFaturarPorMercadoChartView extends AbstractChartView {

	public PedidoVendaFaturarPorMercadoChartView() {
		super(PedidoVendaFaturarPorMercado.VIEW_ID);
	}

	@Override
	public String chartName() {
		return "A_FATURAR";
	}

	@Override
	public String businessArea() {
		return "PEDIDO_VENDA";
	}

}
