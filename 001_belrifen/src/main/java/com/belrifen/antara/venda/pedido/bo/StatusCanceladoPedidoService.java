/*
 * Status changer that sets the order's situation code to "9" only when the order has items and
 * every item is not open, not closed per isPedidoEncerrado, and has a situation code.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;

public class StatusCanceladoPedidoService implements AlteradorStatusPedido {

	@Override
	public boolean isCapacitado(Pedido pedido) {
		if (pedido == null) {
			return false;
		}
		if (CollectionsUtil.isEmpty(pedido.getItensPedidos())) {
			return false;
		}
		for (ItemPedido itemPedido : pedido.getItensPedidos()) {
			// A single disqualifying item is enough to reject the whole order.
			if (itemPedido.isAberto() ||
				itemPedido.isPedidoEncerrado() ||
				itemPedido.getDmSituacao() == null) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void alteraStatus(Pedido pedido) {
		pedido.setDmSituacao("9");
	}


}
