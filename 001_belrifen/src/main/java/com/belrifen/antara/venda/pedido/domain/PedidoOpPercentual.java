/*
 * Serializable holder that pairs an idOrdemproducao and an idItemPedido with a Double value; every
 * field starts null, and the setters store what they get without checks or change events.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

/**
 * equals and hashCode are not overridden, so two instances with the same ids are still distinct
 * keys in sets and maps.
 */
public class PedidoOpPercentual implements Serializable {

	private Integer idOrdemproducao;

	private Integer idItemPedido;

	private Double peItemPedidoNaOP;

	public PedidoOpPercentual() {
	}

	/**
	 * @return the idOrdemproducao
	 */
	public Integer getIdOrdemproducao() {
		return idOrdemproducao;
	}

	/**
	 * @param idOrdemproducao
	 *            the idOrdemproducao to set
	 */
	public void setIdOrdemproducao(Integer idOrdemproducao) {
		this.idOrdemproducao = idOrdemproducao;
	}

	/**
	 * @return the idItemPedido
	 */
	public Integer getIdItemPedido() {
		return idItemPedido;
	}

	/**
	 * @param idItemPedido
	 *            the idItemPedido to set
	 */
	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}

	public Double getPeItemPedidoNaOP() {
		return peItemPedidoNaOP;
	}

	public void setPeItemPedidoNaOP(Double peItemPedidoNaOP) {
		this.peItemPedidoNaOP = peItemPedidoNaOP;
	}
}
