/*
 * Carries qtDesclassificadoGer and idUnidadeMedidaGer for an order item's tolerance, using plain
 * getters and setters.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import java.io.Serializable;

/**
 * Entidade usada para trafegar o valor de tolerancia do item
 * do pedido
 */
public class ToleranciaItemPedidoDTO implements Serializable {

	/**
	 * Wrapper types let an absent value stay null instead of zero.
	 */
	private Double qtDesclassificadoGer;
	private Integer idUnidadeMedidaGer;
	
	public Double getQtDesclassificadoGer() {
		return qtDesclassificadoGer;
	}
	public void setQtDesclassificadoGer(Double qtDesclassificadoGer) {
		this.qtDesclassificadoGer = qtDesclassificadoGer;
	}
	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}
	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}
	
}
