/*
 * Supplies the view for PedidoVendaAnual, sharing its VIEW_ID. Unlike the two purchase views, it
 * declares Serializable itself and reports the PEDIDO_VENDA business area.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

import java.io.Serializable;

class PedidoVendaAnualView extends AbstractChartView implements Serializable {

	public PedidoVendaAnualView() {
		super(PedidoVendaAnual.VIEW_ID);
	}

	@Override
	public String businessArea() {
		return "PEDIDO_VENDA";
	}

	@Override
	public String chartName() {
		return "PEDIDO_/_ANO";
	}

}
