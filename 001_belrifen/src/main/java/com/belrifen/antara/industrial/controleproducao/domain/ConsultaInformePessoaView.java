/*
 * Serializable pair of an informe id and a person name, with plain accessors and no logic or
 * validation.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.io.Serializable;

public class ConsultaInformePessoaView implements Serializable {
	
	private Integer idInforme;
	private String nmPessoa;

	public Integer getIdInforme() {
		return idInforme;
	}

	public void setIdInforme(Integer idInforme) {
		this.idInforme = idInforme;
	}

	public String getNmPessoa() {
		return nmPessoa;
	}

	public void setNmPessoa(String nmPessoa) {
		this.nmPessoa = nmPessoa;
	}
}
