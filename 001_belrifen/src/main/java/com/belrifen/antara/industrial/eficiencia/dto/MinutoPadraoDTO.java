/*
 * Holds one serializable row of the standard-minute report as a plain bean: each getter returns
 * what its setter stored, and nothing is derived. RelatorioMinutoPadrao keeps these rows per
 * production order, sorts them by dataEntrega and adds up tempoPadrao and tempoPendente across
 * them.
 */
package com.belrifen.antara.industrial.eficiencia.dto;

import java.io.Serializable;
import java.math.BigDecimal;

public final class MinutoPadraoDTO implements Serializable{

	/**
	 * dataEntrega must follow this pattern, because RelatorioMinutoPadrao parses it with it to
	 * sort the rows by date.
	 */
	public static final String DATE_FORMAT = "dd/MM/yyyy";

	private String dataEntrega;
	private String ordemProducao;
	private String numeroArtigo;
	private String grupoArtigo;
	private BigDecimal quantidadeAtual;
	private BigDecimal tempoPadrao;
	private BigDecimal quantidadeAtualGerencial;
	/**
	 * RelatorioMinutoPadrao.getTotalTempoPendente sums this field through BigDecimal.add, so it
	 * must be non-null on every row when that total is taken. The same holds for tempoPadrao and
	 * getTotalTempoPadrao.
	 */
	private BigDecimal tempoPendente;
	private String descricaoArtigo;

	public String getDescricaoArtigo() {
		return descricaoArtigo;
	}

	public void setDescricaoArtigo(String descricaoArtigo) {
		this.descricaoArtigo = descricaoArtigo;
	}

	public String getDataEntrega() {
		return dataEntrega;
	}

	public void setDataEntrega(String dataEncerramento) {
		this.dataEntrega = dataEncerramento;
	}

	public String getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(String ordemProducao) {
		this.ordemProducao = ordemProducao;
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

	public BigDecimal getTempoPendente() {
		return tempoPendente;
	}

	public BigDecimal getQuantidadeAtualGerencial() {
		return quantidadeAtualGerencial;
	}

	public void setQuantidadeAtualGerencial(BigDecimal quantidadeAtualGerencial) {
		this.quantidadeAtualGerencial = quantidadeAtualGerencial;
	}

	public void setTempoPendente(BigDecimal tempoPendente) {
		this.tempoPendente = tempoPendente;
	}


}
