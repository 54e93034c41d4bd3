/*
 * Serializable report row for a rateio base: plain getters and setters over eight fields, plus one
 * derived text property for the rateio type.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

public class BaseRateioRepView implements Serializable {
	private Integer cdRateio;
	private String dsRateio;
	private String dsTipoEstrutura;
	private String tpRateio;
	private Integer seqBaseRateio;
	private String dsEstruturaGerencial;
	/**
	 * These boxed Doubles have no initializer, so they start as null rather than zero.
	 */
	private Double vlBase;
	private Double vlVariavel;
	
	public Integer getCdRateio() {
		return cdRateio;
	}
	public void setCdRateio(Integer cdRateio) {
		this.cdRateio = cdRateio;
	}
	public String getDsRateio() {
		return dsRateio;
	}
	public void setDsRateio(String dsRateio) {
		this.dsRateio = dsRateio;
	}
	public String getDsTipoEstrutura() {
		return dsTipoEstrutura;
	}
	public void setDsTipoEstrutura(String dsTipoEstrutura) {
		this.dsTipoEstrutura = dsTipoEstrutura;
	}
	public String getTpRateio() {
		return tpRateio;
	}
	public void setTpRateio(String tpRateio) {
		this.tpRateio = tpRateio;
	}
	public Integer getSeqBaseRateio() {
		return seqBaseRateio;
	}
	public void setSeqBaseRateio(Integer seqBaseRateio) {
		this.seqBaseRateio = seqBaseRateio;
	}
	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}
	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		this.dsEstruturaGerencial = dsEstruturaGerencial;
	}
	public Double getVlBase() {
		return vlBase;
	}
	public void setVlBase(Double vlBase) {
		this.vlBase = vlBase;
	}
	public Double getVlVariavel() {
		return vlVariavel;
	}
	public void setVlVariavel(Double vlVariavel) {
		this.vlVariavel = vlVariavel;
	}

	/**
	 * Turns the tpRateio code into display text by looking it up in
	 * DomainFactory.tipoCriterioRateio() and calling toString on the option's meaning. A null code
	 * short-circuits to an empty string, so the lookup is never made with null.
	 */
	public String getTxTpRateio() {
		return getTpRateio() == null ? "" : DomainFactory.tipoCriterioRateio().getDomainOption(getTpRateio()).getMeaning().toString();
	}
}
