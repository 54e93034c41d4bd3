/*
 * Plain serializable row holding a vlMovimento amount, nmTipoOperacao, debitoCredito, nrConta,
 * nmPortador and cdPortador. Its setters only assign, with no events and no validation.
 */
package com.belrifen.antara.financeiro.report;

import java.io.Serializable;

public class MovimentacaoFinanceiraPorTipoOperacaoRepView implements Serializable {
	
	/**
	 * A wrapper Double, so a row can carry null rather than 0.0, and unboxing a null value throws.
	 * Code that sums vlMovimento must handle null first.
	 */
	private Double vlMovimento;
	
	private String nmTipoOperacao;
	
	private String debitoCredito;
	
	private String nrConta;
	
	private String nmPortador;
	
	/**
	 * An Integer, so a missing cdPortador is null rather than 0.
	 */
	private Integer cdPortador;

	
	public Double getVlMovimento() {
		return vlMovimento;
	}

	
	public void setVlMovimento(Double vlMovimento) {
		this.vlMovimento = vlMovimento;
	}

	public String getNmTipoOperacao() {
		return this.nmTipoOperacao;
	}

	public void setNmTipoOperacao(String nmTipoOperacao) {
		this.nmTipoOperacao = nmTipoOperacao;
	}
	
	
	public String getDebitoCredito() {
		return debitoCredito;
	}

	
	public void setDebitoCredito(String debitoCredito) {
		this.debitoCredito = debitoCredito;
	}

	
	public String getNrConta() {
		return nrConta;
	}

	
	public void setNrConta(String nrConta) {
		this.nrConta = nrConta;
	}

	
	public String getNmPortador() {
		return nmPortador;
	}

	
	public void setNmPortador(String nmPortador) {
		this.nmPortador = nmPortador;
	}

	public void setCdPortador(Integer cdPortador) {
		this.cdPortador = cdPortador;
	}
	
	public Integer getCdPortador(){
		return this.cdPortador;
	}
}
