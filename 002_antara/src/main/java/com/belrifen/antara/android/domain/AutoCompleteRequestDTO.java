/*
 * Carries the typed prefix and company code for the autocomplete queries in VolumeDepositoDAO; the
 * storage-position search reads only the prefix.
 */
package com.belrifen.antara.android.domain;

public class AutoCompleteRequestDTO {

	private String identificador;
	private Integer cdEmpresa;

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

}
