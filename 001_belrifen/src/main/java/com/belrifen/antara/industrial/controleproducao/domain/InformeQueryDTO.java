/*
 * Carries one queried record as a serializable bean: identifiers, entry and exit dates, names for
 * worker, machine, operation, variant, stoppage event and shift, production order text, a
 * completion flag and counts. Apart from plain accessors, two derived getters turn the stored
 * dates into "dd-MM-yy HH:mm" text and return an empty string when a date is unset.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * No constructor is declared, so the implicit one leaves every wrapper field null and opConcluida
 * false.
 */
public class InformeQueryDTO implements Serializable{
	private Integer idInforme;
	private Date dtInforme;
	private Date dtInformeSaida;
	private String nmFuncionario;
	private String txOrdemProducao;
	private String nmMaquina;
	private String nmOperacao;
	private String nmVarianteOperacao;
	private String nmEventoParada;
	private String nmTurno;
	private Integer sqOpOperacional;
	private Integer idOrdemProducao;
	private Integer idOperacao;
	/**
	 * Primitive boolean, unlike every other field, so it cannot be null and defaults to false.
	 */
	private boolean opConcluida;
	/**
	 * The counts are Integer wrappers, so null means unset rather than zero, and any arithmetic on
	 * them must check for null first.
	 */
	private Integer qtPeles;
	private Integer idUnidadeMedida;
	private Integer qtPelesDefeituosas;
	private Integer qtRetrabalho;
	private Integer idRazaoVariancia;

	public Integer getIdInforme() {
		return idInforme;
	}

	public void setIdInforme(Integer idInforme) {
		this.idInforme = idInforme;
	}

	public Date getDtInforme() {
		return dtInforme;
	}

	public void setDtInforme(Date dtInforme) {
		this.dtInforme = dtInforme;
	}

	public Date getDtInformeSaida() {
		return dtInformeSaida;
	}

	public void setDtInformeSaida(Date dtInformeSaida) {
		this.dtInformeSaida = dtInformeSaida;
	}

	public String getNmFuncionario() {
		return nmFuncionario;
	}

	public void setNmFuncionario(String nmFuncionario) {
		this.nmFuncionario = nmFuncionario;
	}

	public String getTxOrdemProducao() {
		return txOrdemProducao;
	}

	public void setTxOrdemProducao(String txOrdemProducao) {
		this.txOrdemProducao = txOrdemProducao;
	}

	public String getNmMaquina() {
		return nmMaquina;
	}

	public void setNmMaquina(String nmMaquina) {
		this.nmMaquina = nmMaquina;
	}

	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}

	public String getNmVarianteOperacao() {
		return nmVarianteOperacao;
	}

	public void setNmVarianteOperacao(String nmVarianteOperacao) {
		this.nmVarianteOperacao = nmVarianteOperacao;
	}

	public String getNmEventoParada() {
		return nmEventoParada;
	}

	public void setNmEventoParada(String nmEventoParada) {
		this.nmEventoParada = nmEventoParada;
	}

	public String getNmTurno() {
		return nmTurno;
	}

	public void setNmTurno(String nmTurno) {
		this.nmTurno = nmTurno;
	}

	public Integer getSqOpOperacional() {
		return sqOpOperacional;
	}

	public void setSqOpOperacional(Integer sqOpOperacional) {
		this.sqOpOperacional = sqOpOperacional;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Integer idOperacao) {
		this.idOperacao = idOperacao;
	}

	public boolean isOpConcluida() {
		return opConcluida;
	}

	public void setOpConcluida(boolean opConcluida) {
		this.opConcluida = opConcluida;
	}

	public Integer getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Integer qtPeles) {
		this.qtPeles = qtPeles;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Integer getQtPelesDefeituosas() {
		return qtPelesDefeituosas;
	}

	public void setQtPelesDefeituosas(Integer qtPelesDefeituosas) {
		this.qtPelesDefeituosas = qtPelesDefeituosas;
	}

	public Integer getQtRetrabalho() {
		return qtRetrabalho;
	}

	public void setQtRetrabalho(Integer qtRetrabalho) {
		this.qtRetrabalho = qtRetrabalho;
	}

	public Integer getIdRazaoVariancia() {
		return idRazaoVariancia;
	}

	public void setIdRazaoVariancia(Integer idRazaoVariancia) {
		this.idRazaoVariancia = idRazaoVariancia;
	}

	/**
	 * Builds a new SimpleDateFormat on every call, so no formatter object is shared between calls.
	 * The pattern gives a two-digit year and 24-hour time in the JVM's default time zone. A null
	 * date yields "" instead of reaching format.
	 */
	public String getTxDtInforme() {
		return getDtInforme() != null ? new SimpleDateFormat("dd-MM-yy HH:mm").format(getDtInforme()) : "";
	}

	/**
	 * Same pattern and null handling as getTxDtInforme, applied to dtInformeSaida.
	 */
	public String getTxDtInformeSaida() {
		return getDtInformeSaida() != null ? new SimpleDateFormat("dd-MM-yy HH:mm").format(getDtInformeSaida()) : "";
	}
}
