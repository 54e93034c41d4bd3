/*
 * Holds one row of a statement and balance view: a person code, a debit/credit indicator, an entry
 * amount and a discount amount. All fields are nullable wrappers with plain accessors and no
 * change events.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.enums.DebitoCredito;

import java.io.Serializable;

public class ExtratoFichaSaldoView implements Serializable {
	
	private static final long serialVersionUID = -6562561010167036627L;
	private Integer cdPessoa;
	private DebitoCredito dmDebitoCredito;
	private Double vlLancamento;
	private Double vlDesconto;
	
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	
	public DebitoCredito getDmDebitoCredito() {
		return dmDebitoCredito;
	}
	/**
	 * Converts the string through DebitoCredito.value into the typed field. Both setters write
	 * that same field, so whichever is called last wins.
	 */
	public void setDmDebitoCreditoStr(String dmDebitoCredito) {
		this.dmDebitoCredito = DebitoCredito.value(dmDebitoCredito);
	}
	public void setDmDebitoCredito(DebitoCredito dmDebitoCredito) {
		this.dmDebitoCredito = dmDebitoCredito;
	}
	public Double getVlLancamento() {
		return vlLancamento; 
	}
	public void setVlLancamento(Double vlLancamento) {
		this.vlLancamento = vlLancamento;
	}
	public Double getVlDesconto() {
		return vlDesconto;
	}
	public void setVlDesconto(Double vlDesconto) {
		this.vlDesconto = vlDesconto;
	}
	
}
