/*
 * Carries one day's fixed operating cost for a report (the date, an economic index, a rate and the
 * total cost) as plain fields with no change events or derived values.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class CustoFixoOperacionalDiarioPorDataDTO implements Serializable {

	private IndiceEconomico indiceEconomico; 
	private LocalDate dtCustoOperacional;
	/**
	 * Both values are boxed Double, so either may be null when not filled in.
	 */
	private Double vlTaxa;
	private Double vlTotalCusto;
	
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	
	public void setDtCustoOperacional(LocalDate dtCustoOperacional) {
		this.dtCustoOperacional = dtCustoOperacional;
	}
	
	public LocalDate getDtCustoOperacional() {
		return dtCustoOperacional;
	}
	
	public void setVlTaxa(Double vlTaxa) {
		this.vlTaxa = vlTaxa;
	}
	
	public Double getVlTaxa() {
		return vlTaxa;
	}

	public void setVlTotalCusto(Double vlTotalCusto) {
		this.vlTotalCusto = vlTotalCusto;
	}
	
	public Double getVlTotalCusto() {
		return vlTotalCusto;
	}
}
