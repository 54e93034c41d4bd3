/*
 * Holds one serializable row of the efficiency report: text fields for display plus BigDecimal
 * times. Efficiency is not set directly but derived on read from tempoPadrao and tempoAtual.
 * RelatorioEficiencia sorts these rows by dataEncerramento and sums their times and efficiencies.
 */
package com.belrifen.antara.industrial.eficiencia.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;

public final class EficienciaDTO implements Serializable{

	/**
	 * dataEncerramento must follow this pattern, because RelatorioEficiencia parses it with it to
	 * order the rows.
	 */
	public static final String DATE_FORMAT = "dd/MM/yyyy";

	private String dataEncerramento;
	private String ordemProducao;
	private String nomeArtigo;
	private String numeroArtigo;
	private String grupoArtigo;
	private BigDecimal quantidadeAtual;
	private BigDecimal tempoPadrao;
	private BigDecimal tempoAtual;
	/**
	 * Only getEficiencia writes this field, and there is no setter, so it holds whatever the last
	 * read computed.
	 */
	private BigDecimal eficiencia;
	private BigDecimal quantidadeAtualGerencial;

	public String getDataEncerramento() {
		return dataEncerramento;
	}

	public void setDataEncerramento(String dataEncerramento) {
		this.dataEncerramento = dataEncerramento;
	}

	public String getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(String ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public String getNomeArtigo() {
		return nomeArtigo;
	}

	public void setNomeArtigo(String nomeArtigo) {
		this.nomeArtigo = nomeArtigo;
	}

	public String getNumeroArtigo() {
		return numeroArtigo;
	}

	public void setNumeroArtigo(String numeroArtigo) {
		this.numeroArtigo = numeroArtigo;
	}

	public String getGrupoArtigo() {
		return grupoArtigo;
	}

	public void setGrupoArtigo(String grupoArtigo) {
		this.grupoArtigo = grupoArtigo;
	}

	public BigDecimal getQuantidadeAtual() {
		return quantidadeAtual;
	}

	public void setQuantidadeAtual(BigDecimal quantidadeAtual) {
		this.quantidadeAtual = quantidadeAtual;
	}

	public BigDecimal getTempoPadrao() {
		return tempoPadrao;
	}

	public void setTempoPadrao(BigDecimal tempoPadrao) {
		this.tempoPadrao = tempoPadrao;
	}

	public BigDecimal getTempoAtual() {
		return tempoAtual;
	}

	public void setTempoAtual(BigDecimal tempoAtual) {
		this.tempoAtual = tempoAtual;
	}

	/**
	 * Both times are first rounded up to two decimals (setScale mode 0, ROUND_UP), then divided at
	 * 100-digit precision and scaled to a percentage. For example, 45 over 60 gives 45.00 / 60.00
	 * = 0.75, times 100 = 75.00. A tempoAtual of zero or less yields 0, and both times must be set
	 * before the call.
	 */
	public BigDecimal getEficiencia() {

		if(tempoAtual.compareTo(new BigDecimal(0)) > 0){
			eficiencia = tempoPadrao.setScale(2, 0).divide(tempoAtual.setScale(2, 0), new MathContext(100)).multiply(new BigDecimal(100));
		}
		else{
			eficiencia = new BigDecimal(0);
		}

		return eficiencia;
	}

	public BigDecimal getQuantidadeAtualGerencial() {
		return quantidadeAtualGerencial;
	}

	public void setQuantidadeAtualGerencial(BigDecimal quantidadeAtualGerencial) {
		this.quantidadeAtualGerencial = quantidadeAtualGerencial;
	}
}
