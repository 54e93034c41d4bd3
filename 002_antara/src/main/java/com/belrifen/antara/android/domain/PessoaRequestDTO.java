/*
 * Request that names a person by code, trade name and legal name. Each field is a wrapper or a
 * String, so any of them may be left null.
 */
package com.belrifen.antara.android.domain;

public class PessoaRequestDTO {

	private Integer cdPessoa;
	private String nmFantasia;
	private String nmRazaoSocial;

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public String getNmFantasia() {
		return nmFantasia;
	}

	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}

}
