/*
 * Unit test that getVlIPi applies a fractional IPI rate, with DmIpi "1", to unit price times
 * quantity.
 */
package com.belrifen.antara.venda.pedido.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PedidoVendaCampeloReportViewTest {

	@Test
	public void ipiComPercentualFracionado() {
		PedidoVendaCampeloReportView view = new PedidoVendaCampeloReportView();
		view.setVlUnitario(20D);
		view.setQtPedido(10D);
		view.setPeIPi(12.5D);
		view.setDmIpi("1");

		// 12.5% of 200.00
		assertEquals(25D, view.getVlIPi(), 0.001);
	}
}
