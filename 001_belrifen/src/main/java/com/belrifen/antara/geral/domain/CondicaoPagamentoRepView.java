/*
 * Flat serializable row that carries a payment condition's header fields next to the fields of one
 * installment, so each row describes one installment of a condition. It fires no change events;
 * the two getTx methods turn stored codes into display text.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

public class CondicaoPagamentoRepView implements Serializable {

	private String nmCondicaoPagamento;
	private Integer nrPrazoMedio;
	private Double peJuroPrazo;
	private String dmSituacao;
	
	private Integer sqParcela;
	private Integer nrPrazo;
	private Double peParcela;
	private String dmTipoParcela;
	
	
	public String getNmCondicaoPagamento() {
		return nmCondicaoPagamento;
	}
	public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
		this.nmCondicaoPagamento = nmCondicaoPagamento;
	}
	public Integer getNrPrazoMedio() {
		return nrPrazoMedio;
	}
	public void setNrPrazoMedio(Integer nrPrazoMedio) {
		this.nrPrazoMedio = nrPrazoMedio;
	}
	public Double getPeJuroPrazo() {
		return peJuroPrazo;
	}
	public void setPeJuroPrazo(Double peJuroPrazo) {
		this.peJuroPrazo = peJuroPrazo;
	}
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}	
	
	public Integer getSqParcela() {
		return sqParcela;
	}
	public void setSqParcela(Integer sqParcela) {
		this.sqParcela = sqParcela;
	}
	public Integer getNrPrazo() {
		return nrPrazo;
	}
	public void setNrPrazo(Integer nrPrazo) {
		this.nrPrazo = nrPrazo;
	}
	public Double getPeParcela() {
		return peParcela;
	}
	public void setPeParcela(Double peParcela) {
		this.peParcela = peParcela;
	}
	public String getDmTipoParcela() {
		return dmTipoParcela;
	}
	public void setDmTipoParcela(String dmTipoParcela) {
		this.dmTipoParcela = dmTipoParcela;
	}
	
	
	
	/**
	 * Looks up the meaning of the situation code in the active/inactive domain; a null code gives
	 * an empty string without any lookup.
	 */
	public String getTxDmSituacao() {
		return this.getDmSituacao() == null ? "" : AtivoInativo.ativoInativoDomain().getDomainOption(this.getDmSituacao()).getMeaning().toString();
	}
	
	/**
	 * Same pattern for the installment type code, using the domain from DomainFactory.tipoParcela.
	 */
	public String getTxDmTipoParcela() {
		return this.getDmTipoParcela() == null ? "" : DomainFactory.tipoParcela().getDomainOption(this.getDmTipoParcela()).getMeaning().toString();
	}
	
	
}
