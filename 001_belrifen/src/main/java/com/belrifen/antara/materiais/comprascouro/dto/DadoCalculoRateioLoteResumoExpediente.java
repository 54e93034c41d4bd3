/*
 * Carries the per-lote figures of a rateio calculation (qtPelesLoteExpediente, vlTotalLote,
 * peParticipacaoLote, vlAdicionalRateioLote) with a link to its parent
 * DadoCalculoRateioResumoExpediente, and orders itself by idLoteExpediente.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

public class DadoCalculoRateioLoteResumoExpediente implements Comparable<DadoCalculoRateioLoteResumoExpediente>{

	/**
	 * Filled in by DadoCalculoRateioResumoExpediente.addLote when the lote is added to a resumo.
	 */
	private DadoCalculoRateioResumoExpediente dadoCalculoRateioResumoExpediente;
	
	private Integer idLoteExpediente;
	private Double qtPelesLoteExpediente;
	private Double vlTotalLote;
	private Double peParticipacaoLote;
	private Double vlAdicionalRateioLote;
	
	public DadoCalculoRateioResumoExpediente getDadoCalculoRateioResumoExpediente() {
		return dadoCalculoRateioResumoExpediente;
	}
	
	public void setDadoCalculoRateioResumoExpediente(
	        DadoCalculoRateioResumoExpediente dadoCalculoRateioResumoExpediente) {
		this.dadoCalculoRateioResumoExpediente = dadoCalculoRateioResumoExpediente;
	}
	
	public Integer getIdLoteExpediente() {
		return idLoteExpediente;
	}
	public void setIdLoteExpediente(Integer idLoteExpediente) {
		this.idLoteExpediente = idLoteExpediente;
	}
	public Double getQtPelesLoteExpediente() {
		return qtPelesLoteExpediente;
	}
	public void setQtPelesLoteExpediente(Double qtPelesLoteExpediente) {
		this.qtPelesLoteExpediente = qtPelesLoteExpediente;
	}
	public Double getVlTotalLote() {
		return vlTotalLote;
	}
	public void setVlTotalLote(Double vlTotalLote) {
		this.vlTotalLote = vlTotalLote;
	}
	public Double getPeParticipacaoLote() {
		return peParticipacaoLote;
	}
	public void setPeParticipacaoLote(Double peParticipacaoLote) {
		this.peParticipacaoLote = peParticipacaoLote;
	}
	
	public Double getVlAdicionalRateioLote() {
		return vlAdicionalRateioLote;
	}
	public void setVlAdicionalRateioLote(Double vlAdicionalRateioLote) {
		this.vlAdicionalRateioLote = vlAdicionalRateioLote;
	}

	/**
	 * Ascending by idLoteExpediente, e.g. ids 12, 5, 9 sort to 5, 9, 12. A null id on either side
	 * throws NullPointerException, and as equals is not overridden, two beans with the same id
	 * compare as 0 yet stay unequal, so a TreeSet keeps only one.
	 */
	@Override
	public int compareTo(DadoCalculoRateioLoteResumoExpediente o) {
		return this.getIdLoteExpediente().compareTo(o.getIdLoteExpediente());
	}
	
}
