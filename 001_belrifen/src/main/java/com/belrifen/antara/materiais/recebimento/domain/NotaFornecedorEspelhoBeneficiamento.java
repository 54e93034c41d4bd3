/*
 * Holds one flat row about a beneficiamento on a supplier note: cliente, beneficiador and
 * procedência codes with their names, the note number and series, the product, and paired
 * quantities, units and values. Every field has a plain getter and setter with no validation and
 * no change events, so any value, null included, is stored as given. The only derived member is
 * getTxDtBeneficiamento, which turns the beneficiamento date into display text.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Serializable with no custom logic, so every field is written as it stands.
 */
public class NotaFornecedorEspelhoBeneficiamento implements Serializable {
	
	/**
	 * Key of the supplier note the row belongs to; nothing here checks it against the other
	 * fields.
	 */
	private Integer idNotaFornecedor;
	private Integer cdCliente;
	private String nmCliente;
	private Integer cdBeneficiador;
	private String nmBeneficiador;
	private Integer cdProcedencia;
	private String nmProcedencia;
	/**
	 * Note number and series are kept as text, so leading zeros or letters survive as given.
	 */
	private String nrNotaFiscal;
	private String nrSerie;
	private LocalDate dtBeneficiamento;
	private String cdProduto;
	private String nmProduto;
	/**
	 * Each quantity has a Ger partner and the beneficiamento quantity has its own Ger unit; the
	 * class keeps the two values independent and never converts one into the other.
	 */
	private Double qtMovimento;
	private Double qtMovimentoGer;
	private Double qtFaturada;
	private Double qtFaturadaGer;
	/**
	 * Monetary values are Double and may be null; no rounding is applied here.
	 */
	private Double vlMovimento;
	private Double vlFaturado;
	private Double qtBeneficiamento;
	/**
	 * Unit code for qtBeneficiamento; cdUnidadeMedidaGer is the unit for qtBeneficiamentoGer.
	 */
	private String cdUnidadeMedida;
	private Double qtBeneficiamentoGer;
	private String cdUnidadeMedidaGer;
	private Double vlBeneficiamento;
	
	
	
	public Integer getIdNotaFornecedor() {
		return idNotaFornecedor;
	}
	public void setIdNotaFornecedor(Integer idNotaFornecedor) {
		this.idNotaFornecedor = idNotaFornecedor;
	}
	
	 /**
	  * Returns an empty string instead of null when no date is set, so callers can show it
	  * directly. Otherwise Joda's short date style formats it using the JVM's default locale, so
	  * the same date prints differently on machines with different locales.
	  */
	 public String getTxDtBeneficiamento() {
		return this.getDtBeneficiamento() == null ? "" : DateTimeFormat.shortDate().print(this.getDtBeneficiamento());
	}
	public Integer getCdCliente() {
		return cdCliente;
	}
	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}
	public String getNmCliente() {
		return nmCliente;
	}
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}
	
	public Integer getCdBeneficiador() {
		return cdBeneficiador;
	}
	public void setCdBeneficiador(Integer cdBeneficiador) {
		this.cdBeneficiador = cdBeneficiador;
	}
	public String getNmBeneficiador() {
		return nmBeneficiador;
	}
	public void setNmBeneficiador(String nmBeneficiador) {
		this.nmBeneficiador = nmBeneficiador;
	}
	public Integer getCdProcedencia() {
		return cdProcedencia;
	}
	public void setCdProcedencia(Integer cdProcedencia) {
		this.cdProcedencia = cdProcedencia;
	}
	public String getNmProcedencia() {
		return nmProcedencia;
	}
	public void setNmProcedencia(String nmProcedencia) {
		this.nmProcedencia = nmProcedencia;
	}
	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}
	public void setNrNotaFiscal(String nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}
	public String getNrSerie() {
		return nrSerie;
	}
	public void setNrSerie(String nrSerie) {
		this.nrSerie = nrSerie;
	}
	/**
	 * Raw date behind getTxDtBeneficiamento; changing it changes the text that method returns.
	 */
	public LocalDate getDtBeneficiamento() {
		return dtBeneficiamento;
	}
	public void setDtBeneficiamento(LocalDate dtBeneficiamento) {
		this.dtBeneficiamento = dtBeneficiamento;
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
	public Double getQtMovimento() {
		return qtMovimento;
	}
	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}
	public Double getQtMovimentoGer() {
		return qtMovimentoGer;
	}
	public void setQtMovimentoGer(Double qtMovimentoGer) {
		this.qtMovimentoGer = qtMovimentoGer;
	}
	public Double getQtFaturada() {
		return qtFaturada;
	}
	public void setQtFaturada(Double qtFaturada) {
		this.qtFaturada = qtFaturada;
	}
	public Double getQtFaturadaGer() {
		return qtFaturadaGer;
	}
	public void setQtFaturadaGer(Double qtFaturadaGer) {
		this.qtFaturadaGer = qtFaturadaGer;
	}
	public Double getVlMovimento() {
		return vlMovimento;
	}
	public void setVlMovimento(Double vlMovimento) {
		this.vlMovimento = vlMovimento;
	}
	public Double getVlFaturado() {
		return vlFaturado;
	}
	public void setVlFaturado(Double vlFaturado) {
		this.vlFaturado = vlFaturado;
	}

	public Double getQtBeneficiamento() {
		return qtBeneficiamento;
	}
	public void setQtBeneficiamento(Double qtBeneficiamento) {
		this.qtBeneficiamento = qtBeneficiamento;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public Double getQtBeneficiamentoGer() {
		return qtBeneficiamentoGer;
	}
	public void setQtBeneficiamentoGer(Double qtBeneficiamentoGer) {
		this.qtBeneficiamentoGer = qtBeneficiamentoGer;
	}
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	public Double getVlBeneficiamento() {
		return vlBeneficiamento;
	}
	public void setVlBeneficiamento(Double vlBeneficiamento) {
		this.vlBeneficiamento = vlBeneficiamento;
	}

}
