/*
 * Serializable holder for the supplementary data of an expediente: its number plus the supplier
 * code and name. It has no logic beyond getters and setters.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

public class DadosComplementaresExpedienteView implements Serializable {

	private Long nrExpediente;
	private Integer cdFornecedorExpediente;
	private String nmFornecedorExpediente;

	public Long getNrExpediente() {
		return nrExpediente;
	}

	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}

	public Integer getCdFornecedorExpediente() {
		return cdFornecedorExpediente;
	}

	public void setCdFornecedorExpediente(Integer cdFornecedorExpediente) {
		this.cdFornecedorExpediente = cdFornecedorExpediente;
	}

	public String getNmFornecedorExpediente() {
		return nmFornecedorExpediente;
	}

	public void setNmFornecedorExpediente(String nmFornecedorExpediente) {
		this.nmFornecedorExpediente = nmFornecedorExpediente;
	}

}
