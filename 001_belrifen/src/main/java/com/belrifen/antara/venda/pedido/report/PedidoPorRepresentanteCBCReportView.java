/*
 * Carries one order-item row for a report as a serializable bean. Each field is filled through its
 * setter and read back through its getter. The getters ending in Formatted join those raw values
 * into display strings on every call, and nothing is cached. Their output therefore always
 * reflects the current fields, whatever order the setters ran in.
 */
package com.belrifen.antara.venda.pedido.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PedidoPorRepresentanteCBCReportView implements Serializable {

	private Integer idItemPedido;
	private String nrPedidoCliente;
	private Integer nrPedido;
	private Integer nrAno;
	private String cdSigla;
	private Integer sqItemPedido;
	private String nmCompanhia;
	private String cdArtigo;
	private String nmArtigo;
	private String cdCor;
	private String nmCor;
	private Integer cdCliente;
	private String nmCliente;
	private Double qtPedido;
	private String cdUnidadeMedida;
	private Double qtAtendida;
	private Double qtSaldoItemPedido;
	private Double valorSaldo;
	private Double valorItemPedido;
	private Double valorUnitario;
	/**
	 * Joda LocalDate holds a calendar day with no time or zone, and getDtEntregaFormatted prints
	 * it.
	 */
	private LocalDate dtEntrega;


	public Integer getIdItemPedido() {
		return idItemPedido;
	}

	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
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
	public Integer getNrAno() {
		return nrAno;
	}
	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}
	public String getCdSigla() {
		return cdSigla;
	}
	public void setCdSigla(String cdSigla) {
		this.cdSigla = cdSigla;
	}
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}
	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}
	public String getNmCompanhia() {
		return nmCompanhia;
	}
	public void setNmCompanhia(String nmCompanhia) {
		this.nmCompanhia = nmCompanhia;
	}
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
	public String getCdCor() {
		return cdCor;
	}
	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}
	public String getNmCor() { return nmCor; }
	public void setNmCor(String nmCor) { this.nmCor = nmCor; }
	public Double getQtPedido() {
		return qtPedido;
	}
	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public Double getQtAtendida() {
		return qtAtendida;
	}
	public void setQtAtendida(Double qtAtendida) {
		this.qtAtendida = qtAtendida;
	}
	public Double getQtSaldoItemPedido() {
		return qtSaldoItemPedido;
	}
	public void setQtSaldoItemPedido(Double qtSaldoItemPedido) {
		this.qtSaldoItemPedido = qtSaldoItemPedido;
	}
	public Double getValorSaldo() {
		return valorSaldo;
	}
	public void setValorSaldo(Double valorSaldo) {
		this.valorSaldo = valorSaldo;
	}
	public Double getValorItemPedido() {
		return valorItemPedido;
	}
	public void setValorItemPedido(Double valorItemPedido) {
		this.valorItemPedido = valorItemPedido;
	}
	public Double getValorUnitario() {
		return valorUnitario;
	}
	public void setValorUnitario(Double valorUnitario) {
		this.valorUnitario = valorUnitario;
	}
	public LocalDate getDtEntrega() {
		return dtEntrega;
	}
	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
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

	/**
	 * Unlike the artigo and cor variants, there is no null check here, and Java string
	 * concatenation renders a null as the text "null". For example, code 42 with no name gives
	 * "42-null".
	 */
	public String getClienteFormatted() {
		return cdCliente + "-" + nmCliente;
	}

	public String getArtigoFormatted() {
		// Returns null only when the code is missing. A present code with a null name still yields
		// text such as "A10-null".
		if(cdArtigo== null) return null;
		return cdArtigo + "-" + nmArtigo;
	}

	public String getCorFormatted() {
		// Same rule as getArtigoFormatted: a null code gives null, while a null name alone still
		// prints as "null" after the dash.
		if(cdCor== null) return null;
		return cdCor + "-" + nmCor;
	}

	/**
	 * A missing date gives null rather than an empty string, so the report sees no value at all.
	 */
	public String getDtEntregaFormatted() {
		if(dtEntrega== null) return null;
		// shortDate() uses the short style of the JVM default locale, so the same date prints
		// differently under different locales.
		return DateTimeFormat.shortDate().print(dtEntrega);
	}

	/**
	 * Joins four parts with dashes and no null checks. For example, order 15, year field 7, sigla
	 * "AB" and item 3 give "15-7-AB-3", and any unset part appears as "null".
	 */
	public String getPedidoFormatted(){
		return nrPedido+"-"+nrAno+"-"+cdSigla+"-"+sqItemPedido;
	}
}
