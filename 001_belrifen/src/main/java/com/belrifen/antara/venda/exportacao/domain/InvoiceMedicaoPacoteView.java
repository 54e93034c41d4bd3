/*
 * Carries one row holding the ids of a production order, a package measurement, an invoice and an
 * invoice item, together with a quantity, the invoice number, the issue date and a total. It has
 * plain accessors and no change events or identity methods, and only getTxDtEmissao derives a
 * value.
 */
package com.belrifen.antara.venda.exportacao.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * <p> Classe de dominio da view de InvoiceMedicaoPacote.
 */
public class InvoiceMedicaoPacoteView implements Serializable {

	private Integer idOrdemProducao;

	private Integer idMedicaoPacote;

	private Integer idInvoice;

	private Integer idInvoiceItem;

	/**
	 * A Double that may be null, since nothing here gives it a default.
	 */
	private Double qtPesQuadrados;

	/**
	 * Invoice number held as text, as in InvoiceItemQueryView.
	 */
	private String nrInvoice;

	private LocalDate dtEmissao;

	private Double vlTotal;

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getIdMedicaoPacote() {
		return idMedicaoPacote;
	}

	public void setIdMedicaoPacote(Integer idMedicaoPacote) {
		this.idMedicaoPacote = idMedicaoPacote;
	}

	public Integer getIdInvoice() {
		return idInvoice;
	}

	public void setIdInvoice(Integer idInvoice) {
		this.idInvoice = idInvoice;
	}

	public Integer getIdInvoiceItem() {
		return idInvoiceItem;
	}

	public void setIdInvoiceItem(Integer idInvoiceItem) {
		this.idInvoiceItem = idInvoiceItem;
	}

	public Double getQtPesQuadrados() {
		return qtPesQuadrados;
	}

	public void setQtPesQuadrados(Double qtPesQuadrados) {
		this.qtPesQuadrados = qtPesQuadrados;
	}

	public String getNrInvoice() {
		return nrInvoice;
	}

	public void setNrInvoice(String nrInvoice) {
		this.nrInvoice = nrInvoice;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public String getTxDtEmissao() {
		// Returns "" when dtEmissao is null, otherwise Joda's locale-dependent short date text.
		// This is the same rule as InvoiceItemQueryView.getTxDtEmissao.
		return getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(this.getDtEmissao());
	}

}
