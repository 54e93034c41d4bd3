/*
 * Holds one company's code and name as a result. Both fields start null until they are set.
 */
package com.belrifen.antara.android.domain;

public class EmpresaResultDTO {

	private Integer cdEmpresa;
	private String nmEmpresa;

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

}
