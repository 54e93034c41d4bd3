/*
 * Groups an expediente's totals with its list of DadoCalculoRateioLoteResumoExpediente, linking
 * each lote back to it when added through addLote.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import java.util.ArrayList;
import java.util.List;

public class DadoCalculoRateioResumoExpediente {
	
	private Integer idExpediente;
	private Double qtPelesExpediente;
	private Double vlTotalAdicionalLote;
	
	private List<DadoCalculoRateioLoteResumoExpediente> lotes;
	
	public Integer getIdExpediente() {
		return idExpediente;
	}
	public void setIdExpediente(Integer idExpediente) {
		this.idExpediente = idExpediente;
	}
	public Double getQtPelesExpediente() {
		return qtPelesExpediente;
	}
	public void setQtPelesExpediente(Double qtPelesExpediente) {
		this.qtPelesExpediente = qtPelesExpediente;
	}
	public Double getVlTotalAdicionalLote() {
		return vlTotalAdicionalLote;
	}
	public void setVlTotalAdicionalLote(Double vlTotalAdicionalLote) {
		this.vlTotalAdicionalLote = vlTotalAdicionalLote;
	}
	public List<DadoCalculoRateioLoteResumoExpediente> getLotes() {
		return lotes;
	}
	/**
	 * Stores the list as given without setting any lote's parent link, unlike addLote.
	 */
	public void setLotes(List<DadoCalculoRateioLoteResumoExpediente> lotes) {
		this.lotes = lotes;
	}

	/**
	 * Creates the list lazily, then sets this as the lote's parent before appending; a null bean
	 * throws NullPointerException.
	 */
	public void addLote(DadoCalculoRateioLoteResumoExpediente bean){
		if(lotes == null){
			lotes = new ArrayList<>();
		}
		
		bean.setDadoCalculoRateioResumoExpediente(this);
		lotes.add(bean);
	}
}
