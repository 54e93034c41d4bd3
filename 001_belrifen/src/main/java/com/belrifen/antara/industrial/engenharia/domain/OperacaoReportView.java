/*
 * Serializable holder of four values, an Integer code and a String name for an operation plus a
 * second code-and-name pair suffixed Origem, with one getter and one setter per field and no
 * listeners, validation or derived values.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import java.io.Serializable;

public class OperacaoReportView implements Serializable{

	/**
	 * Nothing fills these fields except the setters below and nothing checks them, so any of the
	 * four may be null.
	 */
	private Integer cdOperacao;
	private String nmOperacao;
	private Integer cdOperacaoOrigem;
	private String nmOperacaoOrigem;

	public void setCdOperacao(Integer cdOperacao) {
		this.cdOperacao = cdOperacao;
	}

	public Integer getCdOperacao() {
		return cdOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}

	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setCdOperacaoOrigem(Integer cdOperacaoOrigem) {
		this.cdOperacaoOrigem = cdOperacaoOrigem;
	}

	public Integer getCdOperacaoOrigem() {
		return cdOperacaoOrigem;
	}

	public void setNmOperacaoOrigem(String nmOperacaoOrigem) {
		this.nmOperacaoOrigem = nmOperacaoOrigem;
	}

	public String getNmOperacaoOrigem() {
		return nmOperacaoOrigem;
	}

	

}
