/*
 * Flat row of the reservation item list: numeric keys, the reservation number, the display names
 * of client, company, article, colour and finish type, and three quantities. Unlike the filter and
 * the link entity beside it, it has no change support, so its setters only assign and nothing is
 * notified.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

/**
 * Row of the reservation item list (ReservaProducaoBO.getListaItemReserva).
 */
public class ReservaItemProducaoView implements Serializable {

	/**
	 * The two keys are kept as separate Integer fields; either may be null when the row was built
	 * without it.
	 */
	private Integer idReservaItemProducao;
	private Integer sqReservaItemProducao;
	/**
	 * The reservation number is text here, not an Integer like the two keys above.
	 */
	private String nrReservaProducao;
	private String nmCliente;
	private String nmCompanhia;
	private String nmArtigo;
	private String nmCor;
	private String nmTipoAcabado;
	/**
	 * The three quantities are boxed Doubles and may be null; unboxing a null one in arithmetic
	 * throws NullPointerException.
	 */
	private Double qtFabricar;
	private Double qtTotalPedidos;
	/**
	 * Stored as filled in; the class computes nothing from qtFabricar and qtTotalPedidos, so
	 * keeping the three consistent is up to whoever fills the row.
	 */
	private Double vlSaldo;

	public Integer getIdReservaItemProducao() {
		return idReservaItemProducao;
	}

	public void setIdReservaItemProducao(Integer idReservaItemProducao) {
		this.idReservaItemProducao = idReservaItemProducao;
	}

	public Integer getSqReservaItemProducao() {
		return sqReservaItemProducao;
	}

	public void setSqReservaItemProducao(Integer sqReservaItemProducao) {
		this.sqReservaItemProducao = sqReservaItemProducao;
	}

	public String getNrReservaProducao() {
		return nrReservaProducao;
	}

	public void setNrReservaProducao(String nrReservaProducao) {
		this.nrReservaProducao = nrReservaProducao;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public String getNmCompanhia() {
		return nmCompanhia;
	}

	public void setNmCompanhia(String nmCompanhia) {
		this.nmCompanhia = nmCompanhia;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public String getNmTipoAcabado() {
		return nmTipoAcabado;
	}

	public void setNmTipoAcabado(String nmTipoAcabado) {
		this.nmTipoAcabado = nmTipoAcabado;
	}

	public Double getQtFabricar() {
		return qtFabricar;
	}

	public void setQtFabricar(Double qtFabricar) {
		this.qtFabricar = qtFabricar;
	}

	public Double getQtTotalPedidos() {
		return qtTotalPedidos;
	}

	public void setQtTotalPedidos(Double qtTotalPedidos) {
		this.qtTotalPedidos = qtTotalPedidos;
	}

	public Double getVlSaldo() {
		return vlSaldo;
	}

	public void setVlSaldo(Double vlSaldo) {
		this.vlSaldo = vlSaldo;
	}
}
