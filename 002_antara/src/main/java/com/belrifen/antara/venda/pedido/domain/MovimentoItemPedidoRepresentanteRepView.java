/*
 * Carries one movement row of an order item for a representative report. Each row holds the order
 * identifiers, the movement's date, type code, quantity, unit and unit value, a linked client note
 * item, the representative, the item's status, and the item's ordered quantity and value. Every
 * field is a plain settable property with no checks, except that the unit-value getter turns null
 * into 0 and getDtMovimentoFormatted prints the date.
 * MovimentoItemPedidoRepresentanteTotalPorUnidadeMedidaRepView reads these rows one at a time in
 * addMovimentoItemPedido.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MovimentoItemPedidoRepresentanteRepView implements Serializable {

	private Integer nrPedido;
	/**
	 * Key by which the per-unit total counts an item's ordered quantity and value only once, so
	 * all movement rows of one item must carry the same id here.
	 */
	private Integer idItemPedido;
	private Integer sqItemPedido;
	private String nrPedidoAgente;
	private String nrPedidoCliente;
	private LocalDate dtMovimento;
	/**
	 * Compared as a string by the per-unit total: "4" adds the movement to the invoiced totals,
	 * "5" to the closed totals, and any other code, null included, adds to neither.
	 */
	private String dmTipoMovimentoPedido;
	/**
	 * The totals multiply this by getVlUnitarioMovimento() to get the movement's value, e.g. 2.5
	 * at 10.0 gives 25.0.
	 */
	private Double qtMovimento;
	/**
	 * The per-unit total copies this unit only from the first row it sees of each item.
	 */
	private String cdUnidadeMedida;
	private Double vlUnitarioMovimento;
	
	private Double qtMovimentoGer;
	private String cdUnidadeMedidaGer;

	private Integer nrNotaCliente;
	private Integer sqItemNotaCliente;	
	private Double vlItemNotaCliente;
	private String txItemNotaCliente;
	
	private Integer cdRepresentante;
	private String nmRepresentante;
	
	private String dmStatusItemPedido;
	
	/**
	 * Ordered quantity and value of the whole item, repeated on every movement row of that item;
	 * the total class adds them only for the first row seen per idItemPedido.
	 */
	private Double qtPedido;
	private Double vlItemPedido;
	
	public Integer getNrPedido() {
		return nrPedido;
	}
	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}
	public Integer getIdItemPedido() {
		return idItemPedido;
	}
	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}
	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}
	public String getNrPedidoAgente() {
		return nrPedidoAgente;
	}
	public void setNrPedidoAgente(String nrPedidoAgente) {
		this.nrPedidoAgente = nrPedidoAgente;
	}
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}
	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}
	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}
	public String getDmTipoMovimentoPedido() {
		return dmTipoMovimentoPedido;
	}
	public void setDmTipoMovimentoPedido(String dmTipoMovimentoPedido) {
		this.dmTipoMovimentoPedido = dmTipoMovimentoPedido;
	}
	public Double getQtMovimento() {
		return qtMovimento;
	}
	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public Double getVlUnitarioMovimento() {
		// A null unit value reads as 0, so the value multiplication in the totals gets 0 rather
		// than null.
		return vlUnitarioMovimento == null ? 0. : vlUnitarioMovimento;
	}
	public void setVlUnitarioMovimento(Double vlUnitarioMovimento) {
		this.vlUnitarioMovimento = vlUnitarioMovimento;
	}
	public Double getQtMovimentoGer() {
		return qtMovimentoGer;
	}
	public void setQtMovimentoGer(Double qtMovimentoGer) {
		this.qtMovimentoGer = qtMovimentoGer;
	}
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	public Integer getNrNotaCliente() {
		return nrNotaCliente;
	}
	public void setNrNotaCliente(Integer nrNotaCliente) {
		this.nrNotaCliente = nrNotaCliente;
	}
	public Integer getSqItemNotaCliente() {
		return sqItemNotaCliente;
	}
	public void setSqItemNotaCliente(Integer sqItemNotaCliente) {
		this.sqItemNotaCliente = sqItemNotaCliente;
	}
	public Double getVlItemNotaCliente() {
		return vlItemNotaCliente;
	}
	public void setVlItemNotaCliente(Double vlItemNotaCliente) {
		this.vlItemNotaCliente = vlItemNotaCliente;
	}
	public String getTxItemNotaCliente() {
		return txItemNotaCliente;
	}
	public void setTxItemNotaCliente(String txItemNotaCliente) {
		this.txItemNotaCliente = txItemNotaCliente;
	}
	public Integer getCdRepresentante() {
		return cdRepresentante;
	}
	public void setCdRepresentante(Integer cdRepresentante) {
		this.cdRepresentante = cdRepresentante;
	}
	public Double getQtPedido() {
		return qtPedido;
	}
	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}
	
	/**
	 * Short locale-dependent date; a null dtMovimento gives null without reaching the Joda
	 * printer.
	 */
	public String getDtMovimentoFormatted(){
		if (getDtMovimento() == null) {
			return null;
		}
		return DateTimeFormat.shortDate().print(getDtMovimento());
	}
	public String getNmRepresentante() {
		return nmRepresentante;
	}
	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}
	public String getDmStatusItemPedido() {
		return dmStatusItemPedido;
	}
	public void setDmStatusItemPedido(String dmStatusItemPedido) {
		this.dmStatusItemPedido = dmStatusItemPedido;
	}
	public Double getVlItemPedido() {
		return vlItemPedido;
	}
	public void setVlItemPedido(Double vlItemPedido) {
		this.vlItemPedido = vlItemPedido;
	}
	
}
