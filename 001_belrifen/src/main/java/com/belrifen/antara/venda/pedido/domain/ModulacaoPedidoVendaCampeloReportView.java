/*
 * Carries one report row made of a class name, two Double values, and a product code and
 * description. The row is filled through the constructor and read through the getters. It fires no
 * change events and has no equals, so rows compare by identity.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

public class ModulacaoPedidoVendaCampeloReportView implements Serializable {

	private Double peModulacao;
	private String nmClasse;
	private Double qtModulacaoGer;

	private String dsProduto;
	private String cdProduto;

	/**
	 * Argument order differs from field order: nmClasse, peModulacao, qtModulacaoGer, cdProduto,
	 * dsProduto. Swapping the two Doubles or the two trailing Strings still compiles but puts
	 * values in the wrong columns.
	 */
	public ModulacaoPedidoVendaCampeloReportView(String nmClasse, Double peModulacao, Double qtModulacaoGer, String cdProduto, String dsProduto) {
		this.nmClasse = nmClasse;
		this.peModulacao = peModulacao;
		this.qtModulacaoGer = qtModulacaoGer;
		this.cdProduto = cdProduto;
		this.dsProduto = dsProduto;

	}

	public Double getPeModulacao() {
		return peModulacao;
	}

	public void setPeModulacao(Double peModulacao) {
		this.peModulacao = peModulacao;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public Double getQtModulacaoGer() {
		return qtModulacaoGer;
	}

	public void setQtModulacaoGer(Double qtModulacaoGer) {
		this.qtModulacaoGer = qtModulacaoGer;
	}

	public void setDsProduto(String dsProduto) {
		this.dsProduto = dsProduto;
	}

	public String getDsProduto() {
		return dsProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getCdProduto() {
		return cdProduto;
	}

}
