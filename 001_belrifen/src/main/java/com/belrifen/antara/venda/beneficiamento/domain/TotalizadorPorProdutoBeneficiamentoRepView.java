/*
 * Holds one product's code and name with two quantity totals and a value total, as one report row.
 * Each getter and setter only reads or writes its field, with no computation or check, so any
 * total stays null until it is set.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import java.io.Serializable;

/**
 * Totals of one product in the processing (beneficiamento) items report.
 */
public class TotalizadorPorProdutoBeneficiamentoRepView implements Serializable {

	private String cdProduto;
	private String nmProduto;
	private Double qtTotal;
	private Double qtGerTotal;
	private Double vlTotal;

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Double getQtTotal() {
		return qtTotal;
	}

	public void setQtTotal(Double qtTotal) {
		this.qtTotal = qtTotal;
	}

	public Double getQtGerTotal() {
		return qtGerTotal;
	}

	public void setQtGerTotal(Double qtGerTotal) {
		this.qtGerTotal = qtGerTotal;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}
}
