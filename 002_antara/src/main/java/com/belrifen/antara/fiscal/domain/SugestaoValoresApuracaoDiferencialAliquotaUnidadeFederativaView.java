/*
 * Adds an integer federative-unit id to the differential-rate suggestion values, so one set of
 * ICMS and FCP figures can be kept per unit.
 */
package com.belrifen.antara.fiscal.domain;

public class SugestaoValoresApuracaoDiferencialAliquotaUnidadeFederativaView extends SugestaoValoresApuracaoDiferencialAliquotaView {

	private Integer idUnidadeFederativa;

	public Integer getIdUnidadeFederativa() {
		return idUnidadeFederativa;
	}

	public void setIdUnidadeFederativa(Integer idUnidadeFederativa) {
		this.idUnidadeFederativa = idUnidadeFederativa;
	}
}
