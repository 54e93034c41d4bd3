/*
 * Status changer that applies when the order has at least one item reporting isAberto; applying it
 * sets the order's situation code to "0".
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;

public class StatusAbertoPedidoService implements AlteradorStatusPedido {

	@Override
	public boolean isCapacitado(Pedido pedido) {
		if (pedido == null) {
			return false;
		}
		// A null order never qualifies, and neither does an order with no items.
		if (CollectionsUtil.isEmpty(pedido.getItensPedidos())) {
			return false;
		}
		for (ItemPedido itemPedido : pedido.getItensPedidos()) {
			if (itemPedido.isAberto()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void alteraStatus(Pedido pedido) {
		pedido.setDmSituacao("0");
	}


}
