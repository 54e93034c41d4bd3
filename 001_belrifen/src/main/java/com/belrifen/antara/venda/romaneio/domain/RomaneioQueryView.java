/*
 * Flat row for romaneio listings: plain getters and setters with no change events or identity
 * rules, plus one date formatted for display.
 */
package com.belrifen.antara.venda.romaneio.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RomaneioQueryView implements Serializable {

	private Integer idRomaneio;
	private Integer nrRomaneio;
	private LocalDate dtEmissao;
	private String dmSituacao;
	private String dmTipo;
	private String nmCliente;
	private String dmEfetivado;

	public Integer getIdRomaneio() {
		return idRomaneio;
	}

	public void setIdRomaneio(Integer idRomaneio) {
		this.idRomaneio = idRomaneio;
	}

	public Integer getNrRomaneio() {
		return nrRomaneio;
	}

	public void setNrRomaneio(Integer nrRomaneio) {
		this.nrRomaneio = nrRomaneio;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public String getDmTipo() {
		return dmTipo;
	}

	public void setDmTipo(String dmTipo) {
		this.dmTipo = dmTipo;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public String getDmEfetivado() {
		return dmEfetivado;
	}

	public void setDmEfetivado(String dmEfetivado) {
		this.dmEfetivado = dmEfetivado;
	}
	/**
	 * Returns an empty string instead of null when no issue date is set, so display code can print
	 * the result directly; otherwise Joda's short date style for the default locale formats the
	 * LocalDate, so the text varies with the locale.
	 */
	public String getTxDtEmissao() {
		return getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(getDtEmissao());
	}
}
