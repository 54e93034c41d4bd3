/*
 * Immutable input for the builder: a characteristic id and a raw comma-separated code text, either
 * possibly null, which the builder cleans, splits and merges.
 */
package com.belrifen.antara.materiais.estoque.dto;

public class GrupoDetalheCaracteristicaDTOItem {

	private Integer idCaracteristica;
	private String cdsDetalhesCaracteristicas;

	public GrupoDetalheCaracteristicaDTOItem(Integer idCaracteristica,
			String cdsDetalhesCaracteristicas) {
		this.idCaracteristica = idCaracteristica;
		this.cdsDetalhesCaracteristicas = cdsDetalhesCaracteristicas;
	}

	public Integer getIdCaracteristica() {
		return idCaracteristica;
	}

	public String getCdsDetalhesCaracteristicas() {
		return cdsDetalhesCaracteristicas;
	}

}
