/*
 * Result that pairs a person's code with a name. Both start null until set.
 */
package com.belrifen.antara.android.domain;

public class PessoaResultDTO {

	private Integer cdPessoa;
	private String nmPessoa;

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public String getNmPessoa() {
		return nmPessoa;
	}

	public void setNmPessoa(String nmPessoa) {
		this.nmPessoa = nmPessoa;
	}

}
