/*
 * Holds one order row for a report that groups orders by period and shows the open quantity.
 * Setters load ids, names, unit codes, quantities and the emission and delivery dates. The derived
 * getters compute week-of-year and month labels from those dates through DateUtils and
 * DefaultMessages, and the open balance through DecimalUtil. Nothing is cached, so each derived
 * value reflects whatever the fields hold at the moment of the call.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class PedidoReportView implements Serializable{

	private Integer idPedido;
	private Integer idArtigo;
	private String nmArtigo;
	private Integer idPaiArtigo;
	private String nmPaiArtigo;
	private Integer idTipoAcabado;
	private String nmTipoAcabado;
	private Integer idUnidadeMedidaItemPedido;
	private String cdUnidadeMedidaItemPedido;
	/**
	 * Ordered quantity expressed in the item's own unit, whose code is in
	 * cdUnidadeMedidaItemPedido. The balance does not use it.
	 */
	private Double qtPedidoUniMedItemPedido;
	private String cdUnidadeMedidaParam;
	/**
	 * Ordered quantity expressed in the unit named by cdUnidadeMedidaParam, and this is the value
	 * getQtSaldoPedido subtracts from.
	 */
	private Double qtPedidoUniMedParam;
	private String cdUnidadeMedidaReport;
	private LocalDate dtEntrega;
	private LocalDate dtEmissao;
	private Double qtAtendidaPedido;

	/**
	 * Turns the Integer returned by DateUtils.buscaNrSemanaAno into a String for the report. It
	 * follows the same path as getSemanaDoAnoEntrega but reads dtEmissao.
	 */
	public String getSemanaDoAnoEmissao(){
		return DateUtils.buscaNrSemanaAno(dtEmissao).toString();
	}

	public String getMesEntrega(){
		// Takes three steps: DateUtils.retornaMes pulls the month from dtEntrega,
		// mesPorExtensoLocalDate turns it into a string, and DefaultMessages.get resolves that
		// string into the text returned.
		String mes = DateUtils.mesPorExtensoLocalDate(DateUtils.retornaMes(dtEntrega));
		return DefaultMessages.get(mes);
	}

	public String getMesEmissao(){
		// Follows the same three-step month lookup as getMesEntrega, but starts from dtEmissao.
		String mes = DateUtils.mesPorExtensoLocalDate(DateUtils.retornaMes(dtEmissao));
		return DefaultMessages.get(mes);
	}

	public String getSemanaDoAnoEntrega(){
		return DateUtils.buscaNrSemanaAno(dtEntrega).toString();
	}

	public Integer getIdPedido() {
		return idPedido;
	}

	public void setIdPedido(Integer idPedido) {
		this.idPedido = idPedido;
	}

	public Integer getIdArtigo() {
		return idArtigo;
	}

	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}

	public Integer getIdPaiArtigo() {
		return idPaiArtigo;
	}

	public void setIdPaiArtigo(Integer idPaiArtigo) {
		this.idPaiArtigo = idPaiArtigo;
	}

	public void setNmPaiArtigo(String nmPaiArtigo) { this.nmPaiArtigo = nmPaiArtigo; }

	public String getNmPaiArtigo() { return nmPaiArtigo; }

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public Integer getIdTipoAcabado() { return idTipoAcabado; }

	public void setIdTipoAcabado(Integer idTipoAcabado) { this.idTipoAcabado = idTipoAcabado; }

	public void setNmTipoAcabado(String nmTipoAcabado) { this.nmTipoAcabado = nmTipoAcabado;}

	public String getNmTipoAcabado() { return nmTipoAcabado; }

	public Double getQtPedidoUniMedItemPedido() {
		return qtPedidoUniMedItemPedido;
	}

	public void setQtPedidoUniMedItemPedido(Double qtPedidoUniMedItemPedido) {
		this.qtPedidoUniMedItemPedido = qtPedidoUniMedItemPedido;
	}

	public Double getQtPedidoUniMedParam() {
		return qtPedidoUniMedParam;
	}

	public void setQtPedidoUniMedParam(Double qtPedidoUniMedParam) {
		this.qtPedidoUniMedParam = qtPedidoUniMedParam;
	}

	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public Integer getIdUnidadeMedidaItemPedido() {
		return idUnidadeMedidaItemPedido;
	}

	public void setIdUnidadeMedidaItemPedido(Integer idUnidadeMedidaItemPedido) {
		this.idUnidadeMedidaItemPedido = idUnidadeMedidaItemPedido;
	}

	public String getCdUnidadeMedidaItemPedido() {
		return cdUnidadeMedidaItemPedido;
	}

	public void setCdUnidadeMedidaItemPedido(String cdUnidadeMedidaItemPedido) {
		this.cdUnidadeMedidaItemPedido = cdUnidadeMedidaItemPedido;
	}

	public String getCdUnidadeMedidaParam() { return cdUnidadeMedidaParam; }

	public void setCdUnidadeMedidaParam(String cdUnidadeMedidaParam) {
		this.cdUnidadeMedidaParam = cdUnidadeMedidaParam;
	}

	public String getCdUnidadeMedidaReport() {
		return cdUnidadeMedidaReport;
	}

	public void setCdUnidadeMedidaReport(String cdUnidadeMedidaReport) {
		this.cdUnidadeMedidaReport = cdUnidadeMedidaReport;
	}

	public Double getQtAtendidaPedido() {
		return qtAtendidaPedido;
	}

	public void setQtAtendidaPedido(Double qtAtendidaPedido) {
		this.qtAtendidaPedido = qtAtendidaPedido;
	}

	/**
	 * The balance is the ordered quantity in the parameter unit minus the quantity served, with
	 * either null treated as 0. For example, 10.5 ordered and nothing served passes 10.5 and 0.0
	 * to DecimalUtil.subtrair, with 2 as its third argument.
	 */
	public Double getQtSaldoPedido(){
		// The conditional mixes int 0 with a Double, so Java unboxes the chosen branch to double
		// and boxes it again. Testing for null first keeps that unboxing from throwing.
		Double qtPedido = this.getQtPedidoUniMedParam() == null? 0 : this.getQtPedidoUniMedParam();
		Double qtAtendida = this.getQtAtendidaPedido() == null? 0 : this.getQtAtendidaPedido();
		return DecimalUtil.subtrair(qtPedido, qtAtendida, 2);
	}
}
