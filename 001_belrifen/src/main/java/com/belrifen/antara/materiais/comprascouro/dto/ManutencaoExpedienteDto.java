/*
 * Holds either the quantity pair of an expediente balance or one value per economic index.
 * ManutencaoExpedienteHolder reads quantidade and quantidadeGer from one instance, and
 * idIndiceEconomico with vlMoeda from each instance in a list.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import java.io.Serializable;

public class ManutencaoExpedienteDto implements Serializable {

	private Double quantidade;

	private Double quantidadeGer;
	
	private Double vlMoeda;
	
	private Integer idIndiceEconomico;

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	
	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}
	
	public void setVlMoeda(Double vlMoeda) {
		this.vlMoeda = vlMoeda;
	}
	
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}
	
	public Double getQuantidadeGer() {
		return quantidadeGer;
	}
	
	public Double getVlMoeda() {
		return vlMoeda;
	}
	
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}
}
