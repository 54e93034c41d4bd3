/*
 * Supplies the view for PedidoCompraProdutos, bound to its VIEW_ID, and returns fixed keys for the
 * business area and the chart name.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class PedidoCompraProdutosView extends AbstractChartView {

	public PedidoCompraProdutosView() {
		super(PedidoCompraProdutos.VIEW_ID);
	}

	@Override
	public String businessArea() {
		return "PEDIDOS_DE_COMPRA";
	}

	@Override
	public String chartName() {
		return "PEDIDO_/_PRODUTO";
	}

}
