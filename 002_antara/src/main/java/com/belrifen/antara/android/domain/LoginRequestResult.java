/*
 * Bundles the outcome of a login check: a flag, the companies and persons linked to the user, and
 * the user's name. It has no logic, and every field stays null until its setter is called.
 */
package com.belrifen.antara.android.domain;

import java.util.List;

public class LoginRequestResult {
	
	/**
	 * A Boolean wrapper, so an unset check reads as null rather than false.
	 */
	private Boolean checkLogin;
	private List<EmpresaResultDTO> empresas;
	private List<PessoaResultDTO> pessoasUsuario;
	private String nmUsuario;
	
	
	public Boolean getCheckLogin() {
		return checkLogin;
	}
	
	public void setCheckLogin(Boolean checkLogin) {
		this.checkLogin = checkLogin;
	}

	
	public List<EmpresaResultDTO> getEmpresas() {
		return empresas;
	}

	
	public void setEmpresas(List<EmpresaResultDTO> empresas) {
		this.empresas = empresas;
	}

	
	public List<PessoaResultDTO> getPessoasUsuario() {
		return pessoasUsuario;
	}

	public void setPessoasUsuario(List<PessoaResultDTO> pessoasUsuario) {
		this.pessoasUsuario = pessoasUsuario;
	}

	
	public String getNmUsuario() {
		return nmUsuario;
	}

	
	public void setNmUsuario(String nmUsuario) {
		this.nmUsuario = nmUsuario;
	}
	
}
