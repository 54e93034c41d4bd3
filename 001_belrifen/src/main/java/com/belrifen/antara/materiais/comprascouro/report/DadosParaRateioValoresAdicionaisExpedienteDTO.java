/*
 * Plain mutable holder with no logic and no listeners. Each instance pairs totals for one
 * expediente (skin count, value, commission, bank cost, import, other expenses, transport) with
 * the id, value and skin count of a single lot of that expediente. Every field is a boxed type, so
 * a value that is never set reads as null. Callers must check for null before doing arithmetic, or
 * unboxing throws a NullPointerException.
 */
package com.belrifen.antara.materiais.comprascouro.report;

public class DadosParaRateioValoresAdicionaisExpedienteDTO {
	/**
	 * Expediente-level figures. They repeat unchanged on every instance built for a lot of the
	 * same expediente.
	 */
	private Integer idExpediente;
	private Double qtPelesExpediente;
	private Double vlExpediente;
	private Double vlComissao;
	private Double vlCustoBancario;
	private Double vlImportacao;
	private Double vlOutrasDespesas;
	private Double vlTransporte;
	/**
	 * Lot-level figures for the one lot this instance describes. The value is held beside the
	 * expediente totals so both can be read from the same object.
	 */
	private Integer idLoteExpediente;
	private Double vlLoteExpediente;
	private Double qtPelesLoteExpediente;
	
	public Integer getIdExpediente() {
		return this.idExpediente;
	}
	
	public void setIdExpediente(Integer idExpediente) {
		this.idExpediente = idExpediente;
	}
	
	public Double getQtPelesExpediente() {
		return this.qtPelesExpediente;
	}
	
	public void setQtPelesExpediente(Double qtPelesExpediente) {
		this.qtPelesExpediente = qtPelesExpediente;
	}
	
	public Double getVlExpediente() {
		return this.vlExpediente;
	}
	
	public void setVlExpediente(Double vlExpediente) {
		this.vlExpediente = vlExpediente;
	}
	
	public Double getVlComissao() {
		return this.vlComissao;
	}
	
	public void setVlComissao(Double vlComissao) {
		this.vlComissao = vlComissao;
	}
	
	public Double getVlCustoBancario() {
		return this.vlCustoBancario;
	}
	
	public void setVlCustoBancario(Double vlCustoBancario) {
		this.vlCustoBancario = vlCustoBancario;
	}
	
	public Double getVlImportacao() {
		return this.vlImportacao;
	}
	
	public void setVlImportacao(Double vlImportacao) {
		this.vlImportacao = vlImportacao;
	}
	
	public Double getVlOutrasDespesas() {
		return this.vlOutrasDespesas;
	}
	
	public void setVlOutrasDespesas(Double vlOutrasDespesas) {
		this.vlOutrasDespesas = vlOutrasDespesas;
	}
	
	public Double getVlTransporte() {
		return this.vlTransporte;
	}
	
	public void setVlTransporte(Double vlTransporte) {
		this.vlTransporte = vlTransporte;
	}
	
	public Double getVlLoteExpediente() {
		return vlLoteExpediente;
	}
	
	public void setVlLoteExpediente(Double vlLoteExpediente) {
		this.vlLoteExpediente = vlLoteExpediente;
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
	
}
