/*
 * Input for a counter settlement: the company, movement date and user stamp shared by both sides,
 * plus the two Partida sides. Each side is a Partida subtype, so one can hold payables and the
 * other receivables. The bean itself puts no constraint on which subtype each field holds.
 */
package com.belrifen.antara.financeiro.liquidacao.app.desktop;

import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * A counter settlement: the installments of one side settled against those of the other side on
 * one date, for one company.
 */
public class ContraLiquidacao implements Serializable {

	private Empresa empresa;
	private LocalDate dtMovimento;
	private String usuarioStamp;
	/**
	 * The two sides are symmetric, and Partida.updateTxObservacao lets each one name the other's
	 * selected installments in its note.
	 */
	private Partida partida;
	private Partida contraPartida;

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Partida getPartida() {
		return partida;
	}

	public void setPartida(Partida partida) {
		this.partida = partida;
	}

	public Partida getContraPartida() {
		return contraPartida;
	}

	public void setContraPartida(Partida contraPartida) {
		this.contraPartida = contraPartida;
	}
}
