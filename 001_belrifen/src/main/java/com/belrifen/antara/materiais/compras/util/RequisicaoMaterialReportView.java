/*
 * Flat, serializable row of a material-requisition report, one object per requisition item, filled
 * through setters and read through getters. Most text getters turn a null field into an empty
 * string, so report cells never show "null". Each of the two dates also has a formatted getter
 * that gives the Joda short date style, or an empty string when the date is missing. The
 * order-of-service number is stored as an Integer but read back as a String.
 */
package com.belrifen.antara.materiais.compras.util;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RequisicaoMaterialReportView implements Serializable{
	
	/**
	 * Header-level data (number, requester, structure, date, type) is repeated on each item row,
	 * so a report can group rows by requisition without a second lookup.
	 */
	private Integer nrRequisicaoMaterial;
	private String nmFantasiaPessoaRequisicao;
	private String dsTipoEstrutura;
	private String dsEstruturaGerencial;
	private LocalDate dtRequisicaoMaterial;
	private String dmTipoRequisicao;
	private Integer sqItemRequisicao;
	private String cdProduto;
	private String nmProduto;
	private Double qtRequisitada;
	private String cdUnidadeMedida;
	/**
	 * Second quantity/unit pair, kept apart from qtRequisitada/cdUnidadeMedida. The getters return
	 * both pairs unchanged and convert nothing.
	 */
	private Double qtRequisitadaGer;
	private String cdUnidadeMedidaGer;
	private LocalDate dtNecessidade;
	private String nmFantasiaItemRequisicaoMaterial;
	private String dmSituacao;
	private Integer nrOrdemServico;
	private String txServico;
	private String txObservacao;

	public Integer getNrRequisicaoMaterial() {
		return this.nrRequisicaoMaterial;
	}

	public void setNrRequisicaoMaterial(Integer nrRequisicaoMaterial) {
		this.nrRequisicaoMaterial = nrRequisicaoMaterial;
	}

	public String getNmFantasiaPessoaRequisicao() {
		// Same null-to-empty rule as the other text getters that use this ternary.
		// dmTipoRequisicao, cdUnidadeMedida, cdUnidadeMedidaGer, dmSituacao and txObservacao do
		// not use it and can return null.
		return this.nmFantasiaPessoaRequisicao == null ? "" : this.nmFantasiaPessoaRequisicao;
	}

	public void setNmFantasiaPessoaRequisicao(String nmFantasiaPessoaRequisicao) {
		this.nmFantasiaPessoaRequisicao = nmFantasiaPessoaRequisicao;
	}

	public String getDsTipoEstrutura() {
		return this.dsTipoEstrutura == null ? "" : this.dsTipoEstrutura;
	}

	public void setDsTipoEstrutura(String dsTipoEstrutura) {
		this.dsTipoEstrutura = dsTipoEstrutura;
	}

	public String getDsEstruturaGerencial() {
		return this.dsEstruturaGerencial == null ? "" : this.dsEstruturaGerencial;
	}

	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		this.dsEstruturaGerencial = dsEstruturaGerencial;
	}

	public LocalDate getDtRequisicaoMaterial() {
		return this.dtRequisicaoMaterial;
	}

	public String getDtRequisicaoMaterialFormatted() {
		// shortDate() follows the default locale of the JVM, so the same date can print in
		// different patterns on different servers. A null date gives "" instead of throwing.
		return this.dtRequisicaoMaterial == null ? "" : DateTimeFormat.shortDate().print(dtRequisicaoMaterial);
	}

	public void setDtRequisicaoMaterial(LocalDate dtRequisicaoMaterial) {
		this.dtRequisicaoMaterial = dtRequisicaoMaterial;
	}

	public String getDmTipoRequisicao() {
		return this.dmTipoRequisicao;
	}

	public void setDmTipoRequisicao(String dmTipoRequisicao) {
		this.dmTipoRequisicao = dmTipoRequisicao;
	}

	public Integer getSqItemRequisicao() {
		return this.sqItemRequisicao;
	}

	public void setSqItemRequisicao(Integer sqItemRequisicao) {
		this.sqItemRequisicao = sqItemRequisicao;
	}

	public String getCdProduto() {
		return this.cdProduto == null ? "" : this.cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return this.nmProduto == null ? "" : this.nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	/**
	 * Quantities are boxed and can return null; a report field that does arithmetic on them must
	 * handle that case.
	 */
	public Double getQtRequisitada() {
		return this.qtRequisitada;
	}

	public void setQtRequisitada(Double qtRequisitada) {
		this.qtRequisitada = qtRequisitada;
	}

	public String getCdUnidadeMedida() {
		return this.cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getQtRequisitadaGer() {
		return this.qtRequisitadaGer;
	}

	public void setQtRequisitadaGer(Double qtRequisitadaGer) {
		this.qtRequisitadaGer = qtRequisitadaGer;
	}

	public String getCdUnidadeMedidaGer() {
		return this.cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public LocalDate getDtNecessidade() {
		return this.dtNecessidade;
	}

	public String getDtNecessidadeFormatted() {
		return this.dtNecessidade == null ? "" : DateTimeFormat.shortDate().print(dtNecessidade);
	}

	public void setDtNecessidade(LocalDate dtNecessidade) {
		this.dtNecessidade = dtNecessidade;
	}

	public String getNmFantasiaItemRequisicaoMaterial() {
		return this.nmFantasiaItemRequisicaoMaterial == null ? "" : this.nmFantasiaItemRequisicaoMaterial;
	}

	public void setNmFantasiaItemRequisicaoMaterial(String nmFantasiaItemRequisicaoMaterial) {
		this.nmFantasiaItemRequisicaoMaterial = nmFantasiaItemRequisicaoMaterial;
	}

	public String getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	/**
	 * The getter returns a String while the setter takes an Integer, so the getter and setter do
	 * not share one type. For example, 42 becomes "42" and null becomes "".
	 */
	public String getNrOrdemServico() {
		return this.nrOrdemServico == null ? "" : this.nrOrdemServico.toString();
	}

	public void setNrOrdemServico(Integer nrOrdemServico) {
		this.nrOrdemServico = nrOrdemServico;
	}

	public String getTxServico() {
		return this.txServico == null ? "" : this.txServico;
	}

	public void setTxServico(String txServico) {
		this.txServico = txServico;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	/**
	 * Unlike getTxServico, this returns the raw field, so an unset observation comes back as null.
	 */
	public String getTxObservacao() {
		return txObservacao;
	}
}
