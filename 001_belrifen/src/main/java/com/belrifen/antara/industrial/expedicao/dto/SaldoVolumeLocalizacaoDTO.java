/*
 * Flat row for one volume in one stock location, with plain getters and setters and two derived
 * reads: volumeSemSaldo tests the main-unit balance and getVolumeFormatted builds a display label.
 */
package com.belrifen.antara.industrial.expedicao.dto;

import java.io.Serializable;

/**
 * Balance of one volume in one stock location, main (qtSaldo) and managerial (qtSaldoGer) units;
 * filled by alias from SaldoVolumeLocalizacaoDAO.
 */
public class SaldoVolumeLocalizacaoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Identity of the volume: idVolume as its key, and nrVolume with anoVolume and nmEmbalagem
	 * forming the label from getVolumeFormatted.
	 */
	private Integer idVolume;
	private Long nrVolume;
	private Integer anoVolume;
	private Double qtSaldo;
	private String cdUnidadeMedida;
	/**
	 * Balance in the managerial unit whose code is cdUnidadeMedidaGer; kept separately, with no
	 * conversion from qtSaldo here.
	 */
	private Double qtSaldoGer;
	private String cdUnidadeMedidaGer;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	private String nmEmbalagem;

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}

	public Long getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}

	public Integer getAnoVolume() {
		return anoVolume;
	}

	public void setAnoVolume(Integer anoVolume) {
		this.anoVolume = anoVolume;
	}

	public Double getQtSaldo() {
		return qtSaldo;
	}

	public void setQtSaldo(Double qtSaldo) {
		this.qtSaldo = qtSaldo;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getQtSaldoGer() {
		return qtSaldoGer;
	}

	public void setQtSaldoGer(Double qtSaldoGer) {
		this.qtSaldoGer = qtSaldoGer;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}

	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}

	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	}

	public String getNmEmbalagem() {
		return nmEmbalagem;
	}

	public void setNmEmbalagem(String nmEmbalagem) {
		this.nmEmbalagem = nmEmbalagem;
	}

	/**
	 * No balance left in the main unit (zero or negative).
	 */
	public boolean volumeSemSaldo() {
		// Null counts as no balance; 0.0 and -1.5 give true, 0.001 gives false, and qtSaldoGer is
		// never looked at.
		return qtSaldo == null || qtSaldo.doubleValue() <= 0d;
	}

	public String getVolumeFormatted() {
		// Plain concatenation with no null checks: nrVolume 15, anoVolume 7 and nmEmbalagem CX
		// give 15-7-CX, and a missing packaging name gives 15-7-null.
		return nrVolume + "-" + anoVolume + "-" + nmEmbalagem;
	}
}
