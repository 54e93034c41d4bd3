/*
 * Carries one row of an invoice item query as plain fields with getters and setters. There are no
 * change events and no equals or hashCode override, so rows compare by reference. Two derived
 * getters turn raw values into display text, and each returns an empty string when its source
 * value is null.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * <p>Classe que representa a View de consulta dos itens de invoice
 */
public class InvoiceItemQueryView implements Serializable {

	private Integer idInvoiceItem;

	private String dmTipoInvoice;

	/**
	 * Kept as text here, unlike the Integer number that the selection filter produces.
	 */
	private String nrInvoice;

	private Integer nrAno;

	private LocalDate dtEmissao;

	private String nmCliente;

	private Integer sqInvoiceItem;

	private Double qtAreaTotal;

	private String txDescricao;

	private String cdUnidadeMedida;

	public Integer getIdInvoiceItem() {
		return idInvoiceItem;
	}

	public void setIdInvoiceItem(Integer idInvoiceItem) {
		this.idInvoiceItem = idInvoiceItem;
	}

	public String getDmTipoInvoice() {
		return dmTipoInvoice;
	}

	public void setDmTipoInvoice(String dmTipoInvoice) {
		this.dmTipoInvoice = dmTipoInvoice;
	}

	public String getNrInvoice() {
		return nrInvoice;
	}

	public void setNrInvoice(String nrInvoice) {
		this.nrInvoice = nrInvoice;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public Integer getSqInvoiceItem() {
		return sqInvoiceItem;
	}

	public void setSqInvoiceItem(Integer sqInvoiceItem) {
		this.sqInvoiceItem = sqInvoiceItem;
	}

	public Double getQtAreaTotal() {
		return qtAreaTotal;
	}

	public void setQtAreaTotal(Double qtAreaTotal) {
		this.qtAreaTotal = qtAreaTotal;
	}

	public String getTxDescricao() {
		return txDescricao;
	}

	public void setTxDescricao(String txDescricao) {
		this.txDescricao = txDescricao;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getTxDtEmissao() {
		// Formats with Joda's short date style, whose layout follows the default locale.
		return getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(this.getDtEmissao());
	}

	public String getTxDmTipoInvoice() {
		// Looks up the stored code in the tipoInvoice domain from DomainFactory and returns that
		// option's meaning as text. For a null code it skips the lookup and returns "".
		return getDmTipoInvoice() == null ? ""
				: DomainFactory.tipoInvoice().getDomainOption(this.getDmTipoInvoice()).getMeaning().toString();
	}

}
