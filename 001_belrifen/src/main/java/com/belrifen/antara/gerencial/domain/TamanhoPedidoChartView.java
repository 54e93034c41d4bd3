/*
 * Describes the order size chart: it takes TamanhoPedido.VIEW_ID and returns fixed chart name and
 * business area strings.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class TamanhoPedidoChartView extends AbstractChartView {

	public TamanhoPedidoChartView() {
		super(TamanhoPedido.VIEW_ID);
	}

	@Override
	public String chartName() {
		return "TAMANHOS_PEDIDOS";
	}

	@Override
	public String businessArea() {
		return "PEDIDO_VENDA";
	}
}
