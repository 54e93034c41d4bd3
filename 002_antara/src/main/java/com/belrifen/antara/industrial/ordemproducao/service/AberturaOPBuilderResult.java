/*
 * Holds the result of opening a production order. The formatted number and the id are read once,
 * when the object is built.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;

public class AberturaOPBuilderResult implements Serializable {

	private String nrOrdemProducaoFormatted;
	private Integer idOrdemProducaoCriada;
	private OrdemProducao ordemProducaoCriada;

	/**
	 * The formatted number and id are copied at this point, so a later change to the order is seen
	 * only through ordemProducaoCriada. Passing null throws a NullPointerException on the first
	 * line.
	 */
	public AberturaOPBuilderResult(OrdemProducao ordemProducao){
		this.nrOrdemProducaoFormatted = ordemProducao.toFormatedString();
		this.idOrdemProducaoCriada = ordemProducao.getIdOrdemProducao();
		this.ordemProducaoCriada = ordemProducao;
	}

	public Integer getIdOrdemProducaoCriada() {
		return idOrdemProducaoCriada;
	}


	public String getNrOrdemProducaoFormatted() {
		return nrOrdemProducaoFormatted;
	}

	public OrdemProducao getOrdemProducaoCriada() {
		return ordemProducaoCriada;
	}



}
