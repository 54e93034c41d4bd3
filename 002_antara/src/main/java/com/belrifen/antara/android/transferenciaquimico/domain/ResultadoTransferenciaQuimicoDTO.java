/*
 * Wraps the id of a chemical transfer in a single nullable Integer field with a getter and setter.
 */
package com.belrifen.antara.android.transferenciaquimico.domain;

public class ResultadoTransferenciaQuimicoDTO {
	private Integer idTransferenciaQuimico;

	public Integer getIdTransferenciaQuimico() {
		return idTransferenciaQuimico;
	}

	public void setIdTransferenciaQuimico(Integer idTransferenciaQuimico) {
		this.idTransferenciaQuimico = idTransferenciaQuimico;
	}
}
