/*
 * Holds one report row for a company and product: codes, name, base and managerial units, and the
 * opening and closing quantity, managerial quantity and value. It has only accessors, with no
 * change events and no equals.
 */
package com.belrifen.antara.materiais.peps.domain;

import java.io.Serializable;

public class SaldoPepsView implements Serializable {

	private Integer cdEmpresa;
	private String cdProduto;
	private String nmProduto;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	/**
	 * Each opening and closing figure starts at zero rather than null, so a row filled in only
	 * part of the way still has numbers a reader can add or show.
	 */
	private Double qtSaldoInicial = new Double(0D);
	private Double qtSaldoInicialGer = new Double(0D);
	private Double vlSaldoInicial = new Double(0D);

	private Double qtSaldoFinal = new Double(0D);
	private Double qtSaldoFinalGer = new Double(0D);
	private Double vlSaldoFinal = new Double(0D);

	/**
	 * Company code, kept as a plain Integer rather than an Empresa reference so the row stands
	 * without the entity.
	 */
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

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

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getQtSaldoInicial() {
		return qtSaldoInicial;
	}

	public void setQtSaldoInicial(Double qtSaldoInicial) {
		this.qtSaldoInicial = qtSaldoInicial;
	}

	public Double getQtSaldoInicialGer() {
		return qtSaldoInicialGer;
	}

	public void setQtSaldoInicialGer(Double qtSaldoInicialGer) {
		this.qtSaldoInicialGer = qtSaldoInicialGer;
	}

	public Double getQtSaldoFinal() {
		return qtSaldoFinal;
	}

	public void setQtSaldoFinal(Double qtSaldoFinal) {
		this.qtSaldoFinal = qtSaldoFinal;
	}

	public Double getQtSaldoFinalGer() {
		return qtSaldoFinalGer;
	}

	public void setQtSaldoFinalGer(Double qtSaldoFinalGer) {
		this.qtSaldoFinalGer = qtSaldoFinalGer;
	}

	public Double getVlSaldoInicial() {
		return vlSaldoInicial;
	}

	public void setVlSaldoInicial(Double vlSaldoInicial) {
		this.vlSaldoInicial = vlSaldoInicial;
	}

	public Double getVlSaldoFinal() {
		return vlSaldoFinal;
	}

	public void setVlSaldoFinal(Double vlSaldoFinal) {
		this.vlSaldoFinal = vlSaldoFinal;
	}

	/**
	 * Managerial unit code that goes with the Ger quantities, next to cdUnidadeMedida for the base
	 * quantities.
	 */
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

}
