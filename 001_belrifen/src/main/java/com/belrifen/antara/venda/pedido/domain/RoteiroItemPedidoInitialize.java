/*
 * Callback that prepares a RoteiroItemPedido; it is serializable, so objects that hold one can be
 * serialized.
 */
package com.belrifen.antara.venda.pedido.domain;

public interface RoteiroItemPedidoInitialize extends java.io.Serializable {
	public void initialize(RoteiroItemPedido roteiroItemPedido);
}
