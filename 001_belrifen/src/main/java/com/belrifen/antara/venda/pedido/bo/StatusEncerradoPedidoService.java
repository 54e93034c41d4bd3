/*
 * Status changer that sets the order's situation code to "1" when the order has items, none of
 * them is open, and at least one reports isPedidoEncerrado. Each of the two private scans walks
 * the item list once and stops at the first decisive item.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;

public class StatusEncerradoPedidoService implements AlteradorStatusPedido {

	@Override
	public boolean isCapacitado(Pedido pedido) {
		if (pedido == null) {
			return false;
		}
		if (CollectionsUtil.isEmpty(pedido.getItensPedidos())) {
			return false;
		}
		if (existeItemAberto(pedido)) {
			return false;
		}
		if (naoExisteItemFaturado(pedido)) {
			return false;
		}
		return true;
	}

	/**
	 * True when no item reports isPedidoEncerrado.
	 */
	private boolean naoExisteItemFaturado(Pedido pedido) {
		for (ItemPedido itemPedido : pedido.getItensPedidos()) {
			if (itemPedido.isPedidoEncerrado()) {
				return false;
			}
		}
		return true;
	}

	private boolean existeItemAberto(Pedido pedido) {
		for (ItemPedido itemPedido : pedido.getItensPedidos()) {
			if (itemPedido.isAberto()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void alteraStatus(Pedido pedido) {
		pedido.setDmSituacao("1");
	}

}
