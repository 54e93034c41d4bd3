/*
 * Default initializer whose initialize leaves the given RoteiroItemPedido untouched.
 */
package com.belrifen.antara.venda.pedido.domain;

public class DefaultRoteiroItemPedidoInitialize implements
		RoteiroItemPedidoInitialize {

	@Override
	public void initialize(RoteiroItemPedido roteiroItemPedido) {
	}

}
