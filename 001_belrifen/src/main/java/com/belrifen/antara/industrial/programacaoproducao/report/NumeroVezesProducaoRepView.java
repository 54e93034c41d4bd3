/*
 * Serializable holder of five Integer values with plain getters and setters and no logic. Each
 * value stays null until it is set: idOrdemProducao, idOperacao and the two sequence fields
 * identify a row, and nrVezes carries its value.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import java.io.Serializable;

public class NumeroVezesProducaoRepView implements Serializable {

	private Integer	idOrdemProducao;
	private Integer	idOperacao;
	private Integer	sqOpOperacional;
	private Integer	sqOpProgramacao;
	private Integer	nrVezes;

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Integer idOperacao) {
		this.idOperacao = idOperacao;
	}

	public Integer getSqOpOperacional() {
		return sqOpOperacional;
	}

	public void setSqOpOperacional(Integer sqOpOperacional) {
		this.sqOpOperacional = sqOpOperacional;
	}

	public Integer getSqOpProgramacao() {
		return sqOpProgramacao;
	}

	public void setSqOpProgramacao(Integer sqOpProgramacao) {
		this.sqOpProgramacao = sqOpProgramacao;
	}

	public Integer getNrVezes() {
		return nrVezes;
	}

	public void setNrVezes(Integer nrVezes) {
		this.nrVezes = nrVezes;
	}

}
