/*
 * Forces Hibernate to load the order's document collection, reached through the item and its
 * order; a null link on that path throws.
 */
package com.belrifen.antara.venda.pedido.domain;

import org.hibernate.Hibernate;

public class RoteiroItemPedidoInitializeDocumento implements RoteiroItemPedidoInitialize {

	@Override
	public void initialize(RoteiroItemPedido roteiroItemPedido) {
		Hibernate.initialize(roteiroItemPedido.getItemPedido().getPedido().getPedidosVendasDocumentos());		
	}
	
}
