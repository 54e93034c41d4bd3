/*
 * Serializable bean that carries one flat report row: integer ids and sequence numbers, string
 * codes, a name, and two Double quantities with two unit-code strings. Every accessor reads or
 * writes its field directly, with no validation, conversion or derived values, so the row holds
 * exactly what its filler sets and nothing links the fields to one another.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class shape; adding, removing or renaming fields changes it, and instances serialized before
 * such a change can no longer be read.
 */
public class ResumoPorOperacaoPedidoOpView implements Serializable{
	
	private Integer orprIdOrdemProducao;
	private Integer pediIdPedido;
	private Integer itpeIdItemPedido;
	private Integer roipSqRoteiroItemPedido;
	private Integer itpeSqItemPedido;
	private String itpeNrPedidoCliente;
	private Integer pediNrPedido;
	private String itpeNrNotaFiscal;
	private String tipeCdSigla;
	/**
	 * Starts at 0d, unlike the id and text fields, which start null, so a row whose quantity is
	 * never set reads as zero in totals.
	 */
	private Double peopQtPrincipal = 0d;
	private Double peopQtGerencial = 0d;
	/**
	 * The two unit codes are kept as separate strings; the class does not tie either one to
	 * peopQtPrincipal or peopQtGerencial.
	 */
	private String unmeCdUnidadeMedida;
	private String unmgCdUnidadeMedida;
	private String clieNmFantasia;

	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}

	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}

	public Integer getPediIdPedido() {
		return pediIdPedido;
	}

	public void setPediIdPedido(Integer pediIdPedido) {
		this.pediIdPedido = pediIdPedido;
	}

	public Integer getItpeIdItemPedido() {
		return itpeIdItemPedido;
	}

	public void setItpeIdItemPedido(Integer itpeIdItemPedido) {
		this.itpeIdItemPedido = itpeIdItemPedido;
	}

	public Integer getRoipSqRoteiroItemPedido() {
		return roipSqRoteiroItemPedido;
	}

	public void setRoipSqRoteiroItemPedido(Integer roipSqRoteiroItemPedido) {
		this.roipSqRoteiroItemPedido = roipSqRoteiroItemPedido;
	}

	public Integer getItpeSqItemPedido() {
		return itpeSqItemPedido;
	}

	public void setItpeSqItemPedido(Integer itpeSqItemPedido) {
		this.itpeSqItemPedido = itpeSqItemPedido;
	}

	public String getItpeNrPedidoCliente() {
		return itpeNrPedidoCliente;
	}

	public void setItpeNrPedidoCliente(String itpeNrPedidoCliente) {
		this.itpeNrPedidoCliente = itpeNrPedidoCliente;
	}

	public Integer getPediNrPedido() {
		return pediNrPedido;
	}

	public void setPediNrPedido(Integer pediNrPedido) {
		this.pediNrPedido = pediNrPedido;
	}

	public String getItpeNrNotaFiscal() {
		return itpeNrNotaFiscal;
	}

	public void setItpeNrNotaFiscal(String itpeNrNotaFiscal) {
		this.itpeNrNotaFiscal = itpeNrNotaFiscal;
	}

	public String getTipeCdSigla() {
		return tipeCdSigla;
	}

	public void setTipeCdSigla(String tipeCdSigla) {
		this.tipeCdSigla = tipeCdSigla;
	}

	public Double getPeopQtPrincipal() {
		return peopQtPrincipal;
	}

	/**
	 * Accepts null and overwrites the 0d default, so code that sums this value must handle null
	 * after such a call.
	 */
	public void setPeopQtPrincipal(Double peopQtPrincipal) {
		this.peopQtPrincipal = peopQtPrincipal;
	}

	public Double getPeopQtGerencial() {
		return peopQtGerencial;
	}

	public void setPeopQtGerencial(Double peopQtGerencial) {
		this.peopQtGerencial = peopQtGerencial;
	}

	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}

	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
	}

	public String getUnmgCdUnidadeMedida() {
		return unmgCdUnidadeMedida;
	}

	public void setUnmgCdUnidadeMedida(String unmgCdUnidadeMedida) {
		this.unmgCdUnidadeMedida = unmgCdUnidadeMedida;
	}

	public String getClieNmFantasia() {
		return clieNmFantasia;
	}

	public void setClieNmFantasia(String clieNmFantasia) {
		this.clieNmFantasia = clieNmFantasia;
	}
}
