/*
 * Accumulates the quadro 5 totals of one state from exit notes and builds its six line codes, each
 * made of 5, then the state code, then a digit from 1 to 6. Notes are split between the
 * Contribuinte and NaoContribuinte totals by CFOP, while vlOutras sums the exempt and other ICMS
 * bases of every note. Setters let a caller overwrite any total directly.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class EstadoFiscalValorQuadro5 {
	
	private final String nmEstado;
	
	private final String codigoEstado;
	
	private Double vlOutras=0D;
	
	private Double vlContabilContribuinte=0D;
	
	private Double vlContabilNaoContribuinte=0D;

	private Double vlBaseContribuinte=0D;
	
	private Double vlBaseNaoContribuinte=0D;

	private Double vlIcms=0D;

	public EstadoFiscalValorQuadro5(String nmEstado, String codigoEstado) {
		// Unlike EstadoFiscalValor, there is no null handling here: the name, and any key passed
		// to accept, must be non-null. Matching ignores case.
		this.nmEstado=nmEstado.toUpperCase();
		this.codigoEstado=codigoEstado;
	}

	public String getCodigoValorContabilNaoContribuinte(){
		return String.format("5%s1", codigoEstado);
	}
	
	public String getCodigoValorContabilContribuinte(){
		return String.format("5%s2", codigoEstado);
	}
	
	public String getCodigoValorBaseNaoContribuinte(){
		return String.format("5%s3", codigoEstado);
	}
	
	public String getCodigoValorBaseContribuinte(){
		return String.format("5%s4", codigoEstado);
	}
	
	public String getCodigoValorOutras(){
		return String.format("5%s5", codigoEstado);
	}

	/**
	 * Example: state code 12 gives 5126.
	 */
	public String getCodigoValorIcms(){
		return String.format("5%s6", codigoEstado);
	}
	
	public boolean accept(String key){
		return nmEstado.compareTo(key.toUpperCase())==0;
	}
	
	public void addItemEscrita(ItemEscritaFiscal itemEscritaFiscal){
		// Notes whose CFOP is in the isContribuinte list go into the NaoContribuinte totals. Every
		// other note goes into the Contribuinte totals.
		if(isContribuinte(itemEscritaFiscal)){
			vlContabilNaoContribuinte+=itemEscritaFiscal.getVlContabil();
			vlBaseNaoContribuinte+=itemEscritaFiscal.getVlBaseIcms();
		} else {
			vlContabilContribuinte+=itemEscritaFiscal.getVlContabil();
			vlBaseContribuinte+=itemEscritaFiscal.getVlBaseIcms();
		}
		// Added for every note, whichever side the CFOP put it on.
		vlOutras=DecimalUtil.somar(2, vlOutras,itemEscritaFiscal.getVlBaseIsentasIcms(),itemEscritaFiscal.getVlBaseOutrasIcms());
	}
	
	/**
	 * True only for the five CFOP values listed; the Integer is unboxed for each comparison.
	 */
	private boolean isContribuinte(ItemEscritaFiscal itemEscritaFiscal) {
		Integer cfop = itemEscritaFiscal.getCdNaturezaOperacao();
		return 	cfop==6107 || 
				cfop==6108 || 
				cfop==6258 || 
				cfop==6307 || 
				cfop==6357;
	}
	
	public Double getVlOutras() {
		return vlOutras;
	}

	/**
	 * Replaces the accumulated total; a later addItemEscrita adds to the new value.
	 */
	public void setVlOutras(Double vlOutras) {
		this.vlOutras = vlOutras;
	}

	public Double getVlContabilContribuinte() {
		return vlContabilContribuinte;
	}

	public void setVlContabilContribuinte(Double vlContabilContribuinte) {
		this.vlContabilContribuinte = vlContabilContribuinte;
	}

	public Double getVlContabilNaoContribuinte() {
		return vlContabilNaoContribuinte;
	}

	public void setVlContabilNaoContribuinte(Double vlContabilNaoContribuinte) {
		this.vlContabilNaoContribuinte = vlContabilNaoContribuinte;
	}

	public Double getVlBaseContribuinte() {
		return vlBaseContribuinte;
	}

	public void setVlBaseContribuinte(Double vlBaseContribuinte) {
		this.vlBaseContribuinte = vlBaseContribuinte;
	}

	public Double getVlBaseNaoContribuinte() {
		return vlBaseNaoContribuinte;
	}

	public void setVlBaseNaoContribuinte(Double vlBaseNaoContribuinte) {
		this.vlBaseNaoContribuinte = vlBaseNaoContribuinte;
	}

	public Double getVlIcms() {
		return vlIcms;
	}

	public void setVlIcms(Double vlIcms) {
		this.vlIcms = vlIcms;
	}
}
