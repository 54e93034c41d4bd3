/*
 * Pairs a pedido with observation text for display. The id is read through the wrapped pedido and
 * may be null, while the text is stored separately.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

/**
 * A view only object used for show on layouts including header + observation.
 */
public class PedidoHeaderObservacao implements Serializable {

	private String txObservacao;
	private Pedido pedido;

	PedidoHeaderObservacao(Pedido pedido) {
		this.pedido = pedido;
	}

	public PedidoHeaderObservacao() {
	}


	public Integer getIdPedido() {
		return pedido==null? null: pedido.getIdPedido();
	}

	/**
	 * Stores nothing, because getIdPedido always reads the id from the wrapped pedido.
	 */
	public void setIdPedido(Integer idPedido) {
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
}
