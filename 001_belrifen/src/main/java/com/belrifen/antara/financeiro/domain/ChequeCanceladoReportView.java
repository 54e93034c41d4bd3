/*
 * Carries one row of the cancelled cheques report as plain fields with getters and setters. It
 * fires no change events and has no equals or hashCode, so rows compare by reference and each
 * field is set directly by whatever fills the report.
 */
package com.belrifen.antara.financeiro.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * One row of the cancelled cheques report.
 */
public class ChequeCanceladoReportView implements Serializable {

	/**
	 * Held apart from nmRazaoSocialEmpr. The class never derives either name from the other or
	 * from cdPortador.
	 */
	private String nmRazaoSocialPort;
	private Integer cdPortador;
	private String cdAgencia;
	private String nrContaCorrente;
	/**
	 * nrCheque and idChequeEmitido are separate boxed Integers. Either may be null, and nothing
	 * here ties one to the other.
	 */
	private Integer nrCheque;
	private Integer idChequeEmitido;
	/**
	 * dtCheque and dtPreDatado are Joda LocalDate values, dates with no time or zone, so no
	 * time-zone shift applies when they are compared or printed.
	 */
	private LocalDate dtCheque;
	/**
	 * A boxed Double that is null when unset; unboxing a null value into a primitive throws
	 * NullPointerException.
	 */
	private Double vlCheque;
	private LocalDate dtPreDatado;
	private String nmRazaoSocialEmpr;
	private String txObservacao;
	private String usuarioStamp;

	public String getNmRazaoSocialPort() {
		return nmRazaoSocialPort;
	}

	public void setNmRazaoSocialPort(String nmRazaoSocialPort) {
		this.nmRazaoSocialPort = nmRazaoSocialPort;
	}

	public Integer getCdPortador() {
		return cdPortador;
	}

	public void setCdPortador(Integer cdPortador) {
		this.cdPortador = cdPortador;
	}

	public String getCdAgencia() {
		return cdAgencia;
	}

	public void setCdAgencia(String cdAgencia) {
		this.cdAgencia = cdAgencia;
	}

	public String getNrContaCorrente() {
		return nrContaCorrente;
	}

	public void setNrContaCorrente(String nrContaCorrente) {
		this.nrContaCorrente = nrContaCorrente;
	}

	public Integer getNrCheque() {
		return nrCheque;
	}

	public void setNrCheque(Integer nrCheque) {
		this.nrCheque = nrCheque;
	}

	public Integer getIdChequeEmitido() {
		return idChequeEmitido;
	}

	public void setIdChequeEmitido(Integer idChequeEmitido) {
		this.idChequeEmitido = idChequeEmitido;
	}

	public LocalDate getDtCheque() {
		return dtCheque;
	}

	public void setDtCheque(LocalDate dtCheque) {
		this.dtCheque = dtCheque;
	}

	public Double getVlCheque() {
		return vlCheque;
	}

	public void setVlCheque(Double vlCheque) {
		this.vlCheque = vlCheque;
	}

	public LocalDate getDtPreDatado() {
		return dtPreDatado;
	}

	public void setDtPreDatado(LocalDate dtPreDatado) {
		this.dtPreDatado = dtPreDatado;
	}

	public String getNmRazaoSocialEmpr() {
		return nmRazaoSocialEmpr;
	}

	public void setNmRazaoSocialEmpr(String nmRazaoSocialEmpr) {
		this.nmRazaoSocialEmpr = nmRazaoSocialEmpr;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
}
