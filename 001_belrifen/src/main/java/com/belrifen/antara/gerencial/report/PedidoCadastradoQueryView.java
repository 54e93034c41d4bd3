/*
 * Holds one row of the order-item query in PedidosCadastradosColumnQuery: an emission date, a
 * unit-of-measure id and an ordered quantity. Per-date merged rows reuse it with the unit id left
 * null.
 */
package com.belrifen.antara.gerencial.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class PedidoCadastradoQueryView implements Serializable {

	private LocalDate dtEmissao;
	private Integer idUnidadeMedida;
	private Double qtPedido;
	
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Double getQtPedido() {
		return qtPedido;
	}

	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}
	
}
