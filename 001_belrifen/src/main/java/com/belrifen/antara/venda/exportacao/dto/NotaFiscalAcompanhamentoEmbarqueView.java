/*
 * Holds one row of data as plain JavaBean properties, where each private field has a matching
 * getter and setter with no logic, validation or derived values. It implements Serializable, and
 * every field type used here (String, Integer, Double, Joda LocalDate) is itself serializable, so
 * a whole instance can go through Java serialization.
 */
package com.belrifen.antara.venda.exportacao.dto;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * All fields use boxed types, so any property never set reads as null rather than zero, and
 * callers that format or add these amounts must handle null.
 */
public class NotaFiscalAcompanhamentoEmbarqueView  implements Serializable{
	private Integer idInvoice;
	private String nmContatoCliente;
	private String txPO;
	// PO do item
	private String txPOdoItemPedido;
	/**
	 * nrProforma is a String while nrNF is an Integer, so leading zeros or letters in the proforma
	 * number are kept exactly as given.
	 */
	private String nrProforma;
	private Integer nrNF;
	private String nmRepresentante;
	private String nmCondicaoPagamento;
	private Double vlNota;
	private Integer idIndiceEconomico;
	private Integer idInvoiceExportacao;
	/**
	 * Joda LocalDate holds only a calendar date with no time or time zone, so two dtEmissao values
	 * compare by day alone.
	 */
	private LocalDate dtEmissao;
	
	private Double peComissao;
	private Double vlDescontoAcrescimo;
	private Double vlFrete;
	private Double vlSeguro;
	private Double vlIndEconomico;
	private Double vlFreteNacional;
	
	/**
	 * vlBaseComissao is stored on its own and is never computed from peComissao, vlNota or the
	 * other amounts here, so its getter returns whatever the setter last stored, or null.
	 */
	private Double vlBaseComissao;
	
	public String getTxPOdoItemPedido() {
		return txPOdoItemPedido;
	}
	public void setTxPOdoItemPedido(String txPOdoItemPedido) {
		this.txPOdoItemPedido = txPOdoItemPedido;
	}
	public Integer getIdInvoice() {
		return idInvoice;
	}
	public void setIdInvoice(Integer idInvoice) {
		this.idInvoice = idInvoice;
	}
	public String getNmContatoCliente() {
		return nmContatoCliente;
	}
	public void setNmContatoCliente(String nmContatoCliente) {
		this.nmContatoCliente = nmContatoCliente;
	}
	public String getTxPO() {
		return txPO;
	}
	public void setTxPO(String txPO) {
		this.txPO = txPO;
	}
	public String getNrProforma() {
		return nrProforma;
	}
	public void setNrProforma(String nrProforma) {
		this.nrProforma = nrProforma;
	}
	public Integer getNrNF() {
		return nrNF;
	}
	public void setNrNF(Integer nrNF) {
		this.nrNF = nrNF;
	}
	public String getNmRepresentante() {
		return nmRepresentante;
	}
	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}
	public String getNmCondicaoPagamento() {
		return nmCondicaoPagamento;
	}
	public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
		this.nmCondicaoPagamento = nmCondicaoPagamento;
	}
	public Double getVlNota() {
		return vlNota;
	}
	public void setVlNota(Double vlNota) {
		this.vlNota = vlNota;
	}
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}
	public Integer getIdInvoiceExportacao() {
		return idInvoiceExportacao;
	}
	public void setIdInvoiceExportacao(Integer idInvoiceExportacao) {
		this.idInvoiceExportacao = idInvoiceExportacao;
	}
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	/**
	 * The setter keeps the reference it receives, and because Joda LocalDate is immutable the
	 * stored date cannot change afterwards through that reference.
	 */
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}
	public Double getPeComissao() {
		return peComissao;
	}
	public void setPeComissao(Double peComissao) {
		this.peComissao = peComissao;
	}
	public Double getVlDescontoAcrescimo() {
		return vlDescontoAcrescimo;
	}
	public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
		this.vlDescontoAcrescimo = vlDescontoAcrescimo;
	}
	public Double getVlFrete() {
		return vlFrete;
	}
	public void setVlFrete(Double vlFrete) {
		this.vlFrete = vlFrete;
	}
	public Double getVlSeguro() {
		return vlSeguro;
	}
	public void setVlSeguro(Double vlSeguro) {
		this.vlSeguro = vlSeguro;
	}
	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}
	public void setVlIndEconomico(Double vlIndEconomico) {
		this.vlIndEconomico = vlIndEconomico;
	}
	public Double getVlFreteNacional() {
		return vlFreteNacional;
	}
	public void setVlFreteNacional(Double vlFreteNacional) {
		this.vlFreteNacional = vlFreteNacional;
	}
	public Double getVlBaseComissao() {
		return vlBaseComissao;
	}
	/**
	 * Setters store the given value as is, so passing null clears an amount that was set before.
	 */
	public void setVlBaseComissao(Double vlBaseComissao) {
		this.vlBaseComissao = vlBaseComissao;
	}
	
}
