/*
 * Carries one row of an order-volume report: fields filled through setters by the code that loads
 * the data, plus three read-only strings built from them for display. getRoteiroItemPedido
 * describes the order link or a no-link message, getVolume joins the volume number with its year
 * field, and getDtEmissaoRomaneio prints the romaneio issue date in Joda's short style or an empty
 * string.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PedidoVolumeReportView implements Serializable{
	
	private Long nrVolume;
	private Integer nrAno;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private Integer nrPedido;
	private String  nmTipoPedido;
	private Integer sqItemPedido;
	private Integer sqRoteiroItemPedido;
	private LocalDate dtSaldo;
	private Double qtPrincipal;
	private Double qtGerencial;
	
	private Integer nrRomaneio;
	private LocalDate romaDtEmissao;
	
	public PedidoVolumeReportView() {
		super();
	}
	
	public Long getNrVolume() {
		return nrVolume;
	}
	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}
	public Integer getNrAno() {
		return nrAno;
	}
	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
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
	public Integer getNrPedido() {
		return nrPedido;
	}
	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}
	public String getNmTipoPedido() {
		return nmTipoPedido;
	}
	public void setNmTipoPedido(String nmTipoPedido) {
		this.nmTipoPedido = nmTipoPedido;
	}
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}
	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}
	public Integer getSqRoteiroItemPedido() {
		return sqRoteiroItemPedido;
	}
	public void setSqRoteiroItemPedido(Integer sqRoteiroItemPedido) {
		this.sqRoteiroItemPedido = sqRoteiroItemPedido;
	}
	public LocalDate getDtSaldo() {
		return dtSaldo;
	}
	public void setDtSaldo(LocalDate dtSaldo) {
		this.dtSaldo = dtSaldo;
	}
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	public Double getQtGerencial() {
		return qtGerencial;
	}
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	
	/**
	 * A null nrPedido selects the no-link text built from two DefaultMessages keys joined by a
	 * space. Otherwise the four values are joined with " - ": pedido 123, type "X", item 1,
	 * roteiro 2 give "123 - X - 1 - 2", and any null part prints as "null".
	 */
	public String getRoteiroItemPedido() {
		if (nrPedido == null)  {
			return DefaultMessages.get("SEM_VINCULO_COM") +" " + DefaultMessages.get("VOLUME");
		} else {
			return nrPedido + " - " + nmTipoPedido + " - " + sqItemPedido +" - "+ sqRoteiroItemPedido;
		}
	}
	
	public String getVolume() {
		// Plain concatenation: volume 15 with nrAno 7 gives "15-7"; a null part prints as "null".
		return nrVolume+"-"+nrAno;
	}

	public Integer getNrRomaneio() {
		return nrRomaneio;
	}

	public void setNrRomaneio(Integer nrRomaneio) {
		this.nrRomaneio = nrRomaneio;
	}

	public LocalDate getRomaDtEmissao() {
		return romaDtEmissao;
	}

	public void setRomaDtEmissao(LocalDate romaDtEmissao) {
		this.romaDtEmissao = romaDtEmissao;
	}
	
	public String getDtEmissaoRomaneio() {
		// Returns an empty string when no romaneio date is set, so the report cell is blank rather
		// than showing "null".
		return romaDtEmissao == null ? "" : DateTimeFormat.shortDate().print(romaDtEmissao);
	}
	
}
