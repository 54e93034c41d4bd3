/*
 * Keeps the next movement number per order item in a map that must be set first; callers read it
 * with getProximoNrMvtoPedido, use it, then advance it with atualizaNrMvtoPedido.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.util.Map;

public class NumeracaoMovimentoPedidoCarregamentoDTO {

	private Map<ItemPedido,Integer> mapNrMovtosPedidos;

	public Map<ItemPedido, Integer> getMapNrMovtosPedidos() {
		return mapNrMovtosPedidos;
	}

	public void setMapNrMovtosPedidos(Map<ItemPedido, Integer> mapNrMovtosPedidos) {
		this.mapNrMovtosPedidos = mapNrMovtosPedidos;
	}

	public Integer getProximoNrMvtoPedido(ItemPedido itemPedido){
		return mapNrMovtosPedidos.get(itemPedido);
	}

	public void atualizaNrMvtoPedido(ItemPedido itemPedido){
		Integer proximoNrMvtoPedido = getProximoNrMvtoPedido(itemPedido);
		// The item must already be a key, because a missing key gives null and unboxing it throws
		// NullPointerException.
		mapNrMovtosPedidos.put(itemPedido, ++proximoNrMvtoPedido);
	}


}
