/*
 * Carries one flattened row of the sample-versus-order report. It holds a sample's number, type,
 * date, client, representative and company, the matching order item's quantities, units and
 * values, the order's header data and an optional visit date. Apart from plain accessors, it adds
 * three read-only getters that render its dates as short text. Only the visit date getter returns
 * an empty string when its date is missing.
 */
package com.belrifen.antara.venda.prospeccao.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class AmostraPedidoRepView implements Serializable {
	
	/**
	 * Fields ending in Amostra describe the sample, while the rest describe the order and its
	 * item. Each cd field is an Integer code paired with an nm display name.
	 */
	private Integer idItemAmostra;
	private Integer sqItemAmostra;
	private Integer nrAmostra;
	private Integer nrAnoAmostra;
	private String nmTipoAmostra;
	private LocalDate dtEmissaoAmostra;
	private Integer cdClienteAmostra;
	private String nmClienteAmostra;
	private Integer cdRepresentanteAmostra;
	private String nmRepresentanteAmostra;
	private String nmCompanhiaAmostra;
	/**
	 * Item-level order data. Each quantity is paired with its own unit code: qtItemPedido goes
	 * with cdUnidadeMedida and qtGerItemPedido goes with cdUnidadeMedidaGer.
	 */
	private Integer sqItemPedido;
	private Double qtItemPedido;
	private String cdUnidadeMedida;
	private Double qtGerItemPedido;
	private String cdUnidadeMedidaGer;
	/**
	 * Boxed Double, so a row can carry null rather than zero when a value is absent.
	 */
	private Double vlUnitarioItem;
	private Double vlItem;
	private LocalDate dtEmissaoPedido;
	private Integer nrPedido;
	private Integer nrAnoPedido;
	private String nmTipoPedido;
	private String nmCompanhiaPedido;
	private Integer cdClientePedido;
	private String nmClientePedido;
	private Integer cdRepresentantePedido;
	private String nmRepresentantePedido;
	/**
	 * May be null, which getDtVisitaFormatted turns into an empty string.
	 */
	private LocalDate dtVisita;
	
	public Integer getSqItemAmostra() {
		return sqItemAmostra;
	}
	public void setSqItemAmostra(Integer sqItemAmostra) {
		this.sqItemAmostra = sqItemAmostra;
	}
	public Integer getNrAmostra() {
		return nrAmostra;
	}
	public void setNrAmostra(Integer nrAmostra) {
		this.nrAmostra = nrAmostra;
	}
	public Integer getNrAnoAmostra() {
		return nrAnoAmostra;
	}
	public void setNrAnoAmostra(Integer nrAnoAmostra) {
		this.nrAnoAmostra = nrAnoAmostra;
	}
	public LocalDate getDtEmissaoAmostra() {
		return dtEmissaoAmostra;
	}
	public void setDtEmissaoAmostra(LocalDate dtEmissaoAmostra) {
		this.dtEmissaoAmostra = dtEmissaoAmostra;
	}
	
	/**
	 * Uses Joda's short date style for the formatter's locale, so the text differs between
	 * locales. It expects dtEmissaoAmostra to be set and does not check for null.
	 */
	public String getDtAmostraFormatted() {
		return DateTimeFormat.shortDate().print(dtEmissaoAmostra);
	}
	/**
	 * Applies the same short style to dtEmissaoPedido and likewise expects the order date to be
	 * set.
	 */
	public String getDtPedidoFormatted() {
		return DateTimeFormat.shortDate().print(dtEmissaoPedido);
	}
	public String getDtVisitaFormatted() {
		// A missing visit date gives blank text here instead of being passed to the formatter.
		if(dtVisita == null){
			return "";
		}
		return DateTimeFormat.shortDate().print(dtVisita);
	}
	public Integer getCdClienteAmostra() {
		return cdClienteAmostra;
	}
	public void setCdClienteAmostra(Integer cdClienteAmostra) {
		this.cdClienteAmostra = cdClienteAmostra;
	}
	public String getNmClienteAmostra() {
		return nmClienteAmostra;
	}
	public void setNmClienteAmostra(String nmClienteAmostra) {
		this.nmClienteAmostra = nmClienteAmostra;
	}
	public Integer getCdRepresentanteAmostra() {
		return cdRepresentanteAmostra;
	}
	public void setCdRepresentanteAmostra(Integer cdRepresentanteAmostra) {
		this.cdRepresentanteAmostra = cdRepresentanteAmostra;
	}
	public String getNmRepresentanteAmostra() {
		return nmRepresentanteAmostra;
	}
	public void setNmRepresentanteAmostra(String nmRepresentanteAmostra) {
		this.nmRepresentanteAmostra = nmRepresentanteAmostra;
	}
	public String getNmCompanhiaAmostra() {
		return nmCompanhiaAmostra;
	}
	public void setNmCompanhiaAmostra(String nmCompanhiaAmostra) {
		this.nmCompanhiaAmostra = nmCompanhiaAmostra;
	}
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}
	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}
	public Double getQtItemPedido() {
		return qtItemPedido;
	}
	public void setQtItemPedido(Double qtItemPedido) {
		this.qtItemPedido = qtItemPedido;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		// Unit code for qtItemPedido.
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public Double getQtGerItemPedido() {
		return qtGerItemPedido;
	}
	public void setQtGerItemPedido(Double qtGerItemPedido) {
		this.qtGerItemPedido = qtGerItemPedido;
	}
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		// Unit code for qtGerItemPedido, kept separate from cdUnidadeMedida.
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	public Double getVlUnitarioItem() {
		return vlUnitarioItem;
	}
	public void setVlUnitarioItem(Double vlUnitarioItem) {
		this.vlUnitarioItem = vlUnitarioItem;
	}
	public Double getVlItem() {
		return vlItem;
	}
	public void setVlItem(Double vlItem) {
		// Stored as supplied; this class does not derive it from the quantity and unit price.
		this.vlItem = vlItem;
	}
	public Integer getNrPedido() {
		return nrPedido;
	}
	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}
	public Integer getNrAnoPedido() {
		return nrAnoPedido;
	}
	public void setNrAnoPedido(Integer nrAnoPedido) {
		this.nrAnoPedido = nrAnoPedido;
	}
	public String getNmCompanhiaPedido() {
		return nmCompanhiaPedido;
	}
	public void setNmCompanhiaPedido(String nmCompanhiaPedido) {
		this.nmCompanhiaPedido = nmCompanhiaPedido;
	}
	public LocalDate getDtEmissaoPedido() {
		return dtEmissaoPedido;
	}
	public void setDtEmissaoPedido(LocalDate dtEmissaoPedido) {
		this.dtEmissaoPedido = dtEmissaoPedido;
	}
	public Integer getIdItemAmostra() {
		return idItemAmostra;
	}
	public void setIdItemAmostra(Integer idItemAmostra) {
		this.idItemAmostra = idItemAmostra;
	}
	public String getNmTipoPedido() {
		return nmTipoPedido;
	}
	public void setNmTipoPedido(String nmTipoPedido) {
		this.nmTipoPedido = nmTipoPedido;
	}
	public String getNmTipoAmostra() {
		return nmTipoAmostra;
	}
	public void setNmTipoAmostra(String nmTipoAmostra) {
		this.nmTipoAmostra = nmTipoAmostra;
	}
	public Integer getCdClientePedido() {
		return cdClientePedido;
	}
	public void setCdClientePedido(Integer cdClientePedido) {
		this.cdClientePedido = cdClientePedido;
	}
	public String getNmClientePedido() {
		return nmClientePedido;
	}
	public void setNmClientePedido(String nmClientePedido) {
		this.nmClientePedido = nmClientePedido;
	}
	public Integer getCdRepresentantePedido() {
		return cdRepresentantePedido;
	}
	public void setCdRepresentantePedido(Integer cdRepresentantePedido) {
		this.cdRepresentantePedido = cdRepresentantePedido;
	}
	public String getNmRepresentantePedido() {
		return nmRepresentantePedido;
	}
	public void setNmRepresentantePedido(String nmRepresentantePedido) {
		this.nmRepresentantePedido = nmRepresentantePedido;
	}
	public LocalDate getDtVisita() {
		return dtVisita;
	}
	/**
	 * Null is accepted here, and that is the case getDtVisitaFormatted handles.
	 */
	public void setDtVisita(LocalDate dtVisita) {
		this.dtVisita = dtVisita;
	}
	
}
