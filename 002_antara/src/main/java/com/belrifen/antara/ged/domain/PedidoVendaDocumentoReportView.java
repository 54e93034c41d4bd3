/*
 * Holds one flat report row per order document, with customer, order, document and sign-off data
 * copied in by the report DAO. Plain setters fire no events. The formatted getters turn the raw
 * dates into display text: order dates use Joda's short date style, and sign-off timestamps use
 * the short date-time style. The status text depends only on whether the OK date is present.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PedidoVendaDocumentoReportView implements Serializable{

	private String nmCliente;
	private Integer nrPedido;
	private String nrPedidoCliente;
	/**
	 * Order dates are Joda LocalDate values with no time part, while the sign-off dates further
	 * down are java.util.Date timestamps.
	 */
	private LocalDate dtEmissao;
	private LocalDate dtEntrega;
	private String nmTipoDocumento;
	private String cdDocumento;
	private String nmUsuarioConfirmacao;
	private Date dtConfirmacao;
	private String nmUsuarioOk;
	private Date dtOk;
	private LocalDate dtValidade;
	
	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}

	public String getNmTipoDocumento() {
		return nmTipoDocumento;
	}

	public void setNmTipoDocumento(String nmTipoDocumento) {
		this.nmTipoDocumento = nmTipoDocumento;
	}

	public String getCdDocumento() {
		return cdDocumento;
	}

	public void setCdDocumento(String cdDocumento) {
		this.cdDocumento = cdDocumento;
	}

	public String getNmUsuarioConfirmacao() {
		return nmUsuarioConfirmacao;
	}

	public void setNmUsuarioConfirmacao(String nmUsuarioConfirmacao) {
		this.nmUsuarioConfirmacao = nmUsuarioConfirmacao;
	}

	public Date getDtConfirmacao() {
		return dtConfirmacao;
	}

	public void setDtConfirmacao(Date dtConfirmacao) {
		this.dtConfirmacao = dtConfirmacao;
	}

	public String getNmUsuarioOk() {
		return nmUsuarioOk;
	}

	public void setNmUsuarioOk(String nmUsuarioOk) {
		this.nmUsuarioOk = nmUsuarioOk;
	}

	public Date getDtOk() {
		return dtOk;
	}

	public void setDtOk(Date dtOk) {
		this.dtOk = dtOk;
	}

	
	public LocalDate getDtValidade() {
		return dtValidade;
	}

	public void setDtValidade(LocalDate dtValidade) {
		this.dtValidade = dtValidade;
	}

	/**
	 * Formats with no null check, unlike the sign-off getters below, so this expects the emission
	 * date to be filled in.
	 */
	public String getDtEmissaoFormatted() {
		return DateTimeFormat.shortDate().print(getDtEmissao());
	}

	/**
	 * Reads dtEntrega. The "Prevista" in the name is the only sign that this is the expected
	 * delivery date.
	 */
	public String getDtEntregaPrevistaFormatted() {
		return DateTimeFormat.shortDate().print(getDtEntrega());
	}
	
	public String getDtConfirmacaoFormatted() {
		// A missing confirmation date gives an empty string rather than null. Otherwise the Date
		// goes in as epoch milliseconds, because the Joda formatter prints an instant from a long.
		return getDtConfirmacao() == null ? "" : DateTimeFormat.shortDateTime().print(getDtConfirmacao().getTime());
	}

	public String getDtOkFormatted() {
		return getDtOk() == null ? "" : DateTimeFormat.shortDateTime().print(getDtOk().getTime());
	}

	/**
	 * Only dtOk decides the status: a row that is confirmed but has no OK date still shows the
	 * "NAO_OK" message.
	 */
	public String getStatusDocumento() {
		if (getDtOk() != null)
			return DefaultMessages.get("OK");
		return DefaultMessages.get("NAO_OK");
	}
}
