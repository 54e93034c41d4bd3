/*
 * Holds one item line of a billing instruction report: the nrMcm string, a product name, and a
 * quantity stored together with the unit it was measured in. Nothing here converts the quantity,
 * so it is read correctly only alongside that unit.
 */
package com.belrifen.antara.venda.exportacao.app.desktop;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

public class InstrucaoFaturamentoReItemRowView implements Serializable {
	private String nrMcm;
	private String nmProduto;
	/**
	 * Pairs with unidadeMedidaOriginal; the number is in that unit, not any report unit.
	 */
	private Double qtUnidadeMedidaOriginal;
	private UnidadeMedida unidadeMedidaOriginal;


	public String getNrMcm() {
		return nrMcm;
	}

	public void setNrMcm(String nrMcm) {
		this.nrMcm = nrMcm;
	}

	public Double getQtUnidadeMedidaOriginal() {
		return qtUnidadeMedidaOriginal;
	}

	public void setQtUnidadeMedidaOriginal(Double qtUnidadeMedidaOriginal) {
		this.qtUnidadeMedidaOriginal = qtUnidadeMedidaOriginal;
	}

	public UnidadeMedida getUnidadeMedidaOriginal() {
		return unidadeMedidaOriginal;
	}

	public void setUnidadeMedidaOriginal(UnidadeMedida unidadeMedidaOriginal) {
		this.unidadeMedidaOriginal = unidadeMedidaOriginal;
	}

	                                           



	public String getNmProduto() {
		return nmProduto;
	}

	/**
	 * Stores into nmProduto whatever the caller passes under the parameter name nmComercial.
	 */
	public void setNmProduto(String nmComercial) {
		this.nmProduto = nmComercial;
	}

	                                             
}
