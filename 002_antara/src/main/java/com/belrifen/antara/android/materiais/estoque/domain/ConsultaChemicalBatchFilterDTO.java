/*
 * Carries the two ids a client sends to look up a chemical batch and a stock location: a Long
 * batch id and an Integer location id, each with a plain getter and setter.
 */
package com.belrifen.antara.android.materiais.estoque.domain;

public class ConsultaChemicalBatchFilterDTO {

	private Long idChemicalBatch;
	private Integer idLocalizacaoEstoque;

	
	
	public Long getIdChemicalBatch() {
		return idChemicalBatch;
	}
	
	public void setIdChemicalBatch(Long idChemicalBatch) {
		this.idChemicalBatch = idChemicalBatch;
	}
	
	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}
	
	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}



}
