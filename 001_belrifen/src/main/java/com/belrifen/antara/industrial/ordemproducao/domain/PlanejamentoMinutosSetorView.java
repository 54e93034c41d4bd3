/*
 * Holds one row of the per-sector minutes planning report as a mutable bean with nine nullable
 * fields, each read and written only through its own getter and setter. There is no validation,
 * derivation or default, so a field stays null until its setter is called and then keeps whatever
 * value was last passed in.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import org.joda.time.LocalDateTime;

/**
 * View class para o relatório do planejamento detalhado por setor em minutos.
 */
public class PlanejamentoMinutosSetorView {
	private String nmOperacaoProgramacao;
	/**
	 * Joda LocalDateTime carries no time zone, so the forecast end is a wall-clock value; Joda
	 * date types are immutable, so handing out the reference cannot alter this object.
	 */
	private LocalDateTime dtPrevistaFinal;
	private String tipoProgramacao;
	private Integer idOperacao;
	private Integer idOpOperacional;
	private Integer idMaquina;
	/**
	 * The quantities are Double wrappers that may be null, and unboxing an unset one into a
	 * primitive double throws NullPointerException, so callers summing minutes must check for null
	 * first.
	 */
	private Double qtGerencial;
	private Double qtMinutos;
	private Double qtPrincipal;
	
	public String getNmOperacaoProgramacao() {
		return nmOperacaoProgramacao;
	}

	public void setNmOperacaoProgramacao(String nmOperacaoProgramacao) {
		this.nmOperacaoProgramacao = nmOperacaoProgramacao;
	}

	public LocalDateTime getDtPrevistaFinal() {
		return dtPrevistaFinal;
	}

	public void setDtPrevistaFinal(LocalDateTime dtPrevistaFinal) {
		this.dtPrevistaFinal = dtPrevistaFinal;
	}

	public String getTipoProgramacao() {
		return tipoProgramacao;
	}

	public void setTipoProgramacao(String tipoProgramacao) {
		this.tipoProgramacao = tipoProgramacao;
	}

	public Integer getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Integer idOperacao) {
		this.idOperacao = idOperacao;
	}

	public Integer getIdMaquina() {
		return idMaquina;
	}

	public void setIdMaquina(Integer idMaquina) {
		this.idMaquina = idMaquina;
	}

	public Double getQtMinutos() {
		return qtMinutos;
	}

	public void setQtMinutos(Double qtMinutos) {
		this.qtMinutos = qtMinutos;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public Integer getIdOpOperacional() {
		return idOpOperacional;
	}

	public void setIdOpOperacional(Integer idOpOperacional) {
		this.idOpOperacional = idOpOperacional;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
}
