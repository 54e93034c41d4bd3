/*
 * Serializable bean that pairs the idInforme and idOperacao keys, also held by Retrabalho, with a
 * count of people as a Long and minutes worked as a Double. It has only accessors and a toString
 * that lists all four fields. It runs no checks, so any field may be null.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

public class RetrabalhoPessoaMinuto implements Serializable{

	private Integer idInforme;
	private Integer idOperacao;
	/**
	 * This is a Long while the keys are Integer. Callers that unbox it must handle null.
	 */
	private Long qtPessoas;
	private Double nrMinTrabalhados;

	public Integer getIdInforme() {
		return idInforme;
	}

	public void setIdInforme(Integer idInforme) {
		this.idInforme = idInforme;
	}

	public Integer getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Integer idOperacao) {
		this.idOperacao = idOperacao;
	}

	public void setNrMinTrabalhados(Double nrMinTrabalhados) {
		this.nrMinTrabalhados = nrMinTrabalhados;
	}

	public Double getNrMinTrabalhados() {
		return nrMinTrabalhados;
	}

	public void setQtPessoas(Long qtPessoas) {
		this.qtPessoas = qtPessoas;
	}

	public Long getQtPessoas() {
		return qtPessoas;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append( "[RetrabalhoPessoaMinuto:" );
		buffer.append( " idInforme: " ).append( idInforme );
		buffer.append( " idOperacao: " ).append( idOperacao );
		buffer.append( " qtPessoas: " ).append( qtPessoas );
		buffer.append( " nrMinTrabalhados: " ).append( nrMinTrabalhados );
		buffer.append( "]" );

		return buffer.toString();
	}

}
