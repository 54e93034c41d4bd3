/*
 * Report row with article, colour, client, order and quantity data, each quantity and unit in a
 * main and a "Ger" pair, plus despatch and balance figures. Rows nest through entregas, a list of
 * the same type. All getters except one return the field as stored; the despatch week text prefers
 * an explicitly set text and otherwise is formatted from dtDespacho using Joda-Time week-based
 * fields.
 */
package com.belrifen.antara.venda.pedido.report;

import java.io.Serializable;
import java.util.List;
import org.joda.time.LocalDate;

/**
 * Row of the order scheduling report (ProgramacaoPedidoDAO): one order item or one group of items
 * with its delivery, and, for the produced layout, the despatches and balances. The first row holds
 * all rows as its deliveries.
 */
public class ProgramacaoPedidoReportView implements Serializable {

	private String cdArtigo;
	private String nmArtigo;
	/**
	 * Main and "Ger" units come in pairs, matching qtPedido and qtPedidoGer below.
	 */
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private LocalDate dtEntrega;
	private LocalDate dtConfirmacaoPedido;
	private String cdCor;
	private String nmCor;
	private Integer cdCliente;
	private String nmCliente;
	private String nrPedidoCliente;
	private Integer nrPedido;
	private Integer sqItemPedido;
	private Integer idItemPedido;
	/**
	 * Quantity in the main unit; qtPedidoGer holds the same order in the cdUnidadeMedidaGer unit.
	 */
	private Double qtPedido;
	private Double qtPedidoGer;
	private LocalDate dtDespacho;
	private Double qtDespachado;
	private Double qtCancelado;
	/**
	 * Both balances are stored as given; no getter derives qtSaldo from qtPedido, qtDespachado or
	 * qtCancelado.
	 */
	private Double qtSaldo;
	private Double qtSaldoInicial;
	/**
	 * Null until set; the getter returns the list itself, so changes made through it affect this
	 * row.
	 */
	private List<ProgramacaoPedidoReportView> entregas;
	/**
	 * When non-null this text wins over anything computed from dtDespacho.
	 */
	private String txNrSemanaAnoDespacho;

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}

	public LocalDate getDtConfirmacaoPedido() {
		return dtConfirmacaoPedido;
	}

	public void setDtConfirmacaoPedido(LocalDate dtConfirmacaoPedido) {
		this.dtConfirmacaoPedido = dtConfirmacaoPedido;
	}

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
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

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	public Integer getIdItemPedido() {
		return idItemPedido;
	}

	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}

	public Double getQtPedido() {
		return qtPedido;
	}

	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}

	public Double getQtPedidoGer() {
		return qtPedidoGer;
	}

	public void setQtPedidoGer(Double qtPedidoGer) {
		this.qtPedidoGer = qtPedidoGer;
	}

	public LocalDate getDtDespacho() {
		return dtDespacho;
	}

	public void setDtDespacho(LocalDate dtDespacho) {
		this.dtDespacho = dtDespacho;
	}

	public Double getQtDespachado() {
		return qtDespachado;
	}

	public void setQtDespachado(Double qtDespachado) {
		this.qtDespachado = qtDespachado;
	}

	public Double getQtCancelado() {
		return qtCancelado;
	}

	public void setQtCancelado(Double qtCancelado) {
		this.qtCancelado = qtCancelado;
	}

	public Double getQtSaldo() {
		return qtSaldo;
	}

	public void setQtSaldo(Double qtSaldo) {
		this.qtSaldo = qtSaldo;
	}

	public Double getQtSaldoInicial() {
		return qtSaldoInicial;
	}

	public void setQtSaldoInicial(Double qtSaldoInicial) {
		this.qtSaldoInicial = qtSaldoInicial;
	}

	public List<ProgramacaoPedidoReportView> getEntregas() {
		return entregas;
	}

	public void setEntregas(List<ProgramacaoPedidoReportView> entregas) {
		this.entregas = entregas;
	}

	/**
	 * The week of the despatch as "ww/yyyy", unless a text was set in its place.
	 */
	public String getTxNrSemanaAnoDespacho() {
		// Three cases: a text was set, so it is returned even if a date exists; no text and no
		// date, so the result is null; no text but a date, so it falls through to the formatting
		// below.
		if (txNrSemanaAnoDespacho != null || dtDespacho == null) {
			return txNrSemanaAnoDespacho;
		}
		// The week is padded to two digits and paired with the week-based year, not the calendar
		// year, so week and year always belong together: ISO week 7 gives "07/" plus its
		// week-year, and a date early in January that still lies in the previous year's last ISO
		// week gives "52/" or "53/" with the previous year.
		return String.format("%02d/%d", dtDespacho.getWeekOfWeekyear(), dtDespacho.getWeekyear());
	}

	/**
	 * Setting a text replaces the computed week; setting null again brings back the value derived
	 * from dtDespacho.
	 */
	public void setTxNrSemanaAnoDespacho(String txNrSemanaAnoDespacho) {
		this.txNrSemanaAnoDespacho = txNrSemanaAnoDespacho;
	}
}
