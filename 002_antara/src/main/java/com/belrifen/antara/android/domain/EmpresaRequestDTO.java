/*
 * Carries a company's code and corporate name.
 */
package com.belrifen.antara.android.domain;

import com.belrifen.antara.geral.domain.Empresa;

public class EmpresaRequestDTO {

	private Integer cdEmpresa;
	private String nmRazaoSocial;
	

	public EmpresaRequestDTO() {}

	/**
	 * Copies both values from the given Empresa at construction time; a null argument throws
	 * NullPointerException on the first getter call.
	 */
	public EmpresaRequestDTO(Empresa empresa) {
		this.cdEmpresa = empresa.getCdEmpresa();
		this.nmRazaoSocial = empresa.getNmRazaoSocial();
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}
	
}
