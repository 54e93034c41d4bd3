/*
 * Builds a new order from a sample order. It copies every bean property with BeanUtils.copy, then
 * clears the ids and data stamps so the copy is treated as unsaved and stamps it with the given
 * user. Each item's ordered quantities are set to zero, and each item is linked back to the sample
 * item that has the same sequence number.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.util.BeanUtils;

public class AmostraPedidoBuilderPedido {
	private final Pedido amostraPedido;
	private final String usuarioStamp;

	public AmostraPedidoBuilderPedido(Pedido amostraPedido, String usuarioStamp) {
		this.amostraPedido = amostraPedido;
		this.usuarioStamp = usuarioStamp;
	}

	public Pedido buildPedido() {
		Pedido pedido = new Pedido();
		BeanUtils.copy(amostraPedido, pedido);
		prepararNovoPedido(pedido);
		return pedido;
	}

	private void prepararNovoPedido(Pedido pedido) {
		pedido.setIdPedido(null);
		pedido.setUsuarioStamp(usuarioStamp);
		pedido.setDataStamp(null);
		for (ItemPedido itemPedido : pedido.getItensPedidos()) {
			preparaItemPedido(itemPedido);
		}
	}

	private void preparaItemPedido(ItemPedido itemPedido) {
		// The sample item is found by sqItemPedido. If no sample item has that sequence, null is
		// stored as the item's sample.
		ItemPedido itemAmostra = buscaItemAmostra(itemPedido.getSqItemPedido());
		itemPedido.setItemAmostra(itemAmostra);
		itemPedido.setQtPedido(0.0);
		itemPedido.setQtPedidoGer(0.0);
		itemPedido.setIdItemPedido(null);
		itemPedido.setUsuarioStamp(usuarioStamp);
		itemPedido.setDataStamp(null);
	}

	private ItemPedido buscaItemAmostra(Integer sqItemPedido) {
		for (ItemPedido itemAmostra : amostraPedido.getItensPedidos()) {
			if (itemAmostra.getSqItemPedido().equals(sqItemPedido)) return itemAmostra;
		}
		return null;
	}

}
