/*
 * Serializable holder for one customer title row, with the customer code and name, title number
 * and series, issue, due and expected-payment dates, and amounts, all stored exactly as callers
 * set them. getIsVencido is the only computed value: it combines dmSituacao, dtVencimento and the
 * caller-supplied dataAtual into a status code.
 */
package com.belrifen.antara.financeiro.receber.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class TituloEmAbertoReceberView implements Serializable{

	private Integer cdCliente;
	private String nmCliente;
	private Integer nrTitulo;
	private String nrSerie;
	private LocalDate dtEmissao;
	private Double vlTitulo;
	private Double vlRecebido;
	private Double vlDescAcre;
	/**
	 * The balance is stored as set and is not computed from vlTitulo, vlRecebido or vlDescAcre.
	 */
	private Double vlSaldo;
	private LocalDate dtVencimento;
	private LocalDate dtPrevistaPagamento;
	/**
	 * This is the reference date for the overdue check. It has no default, so it must be set
	 * before getIsVencido is called on a row whose situation is "0".
	 */
	private LocalDate dataAtual;
	private String dmSituacao;
	private String observacao;
	
	public Integer getCdCliente() {
		return cdCliente;
	}
	
	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}
	
	public String getNmCliente() {
		return nmCliente;
	}
	
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}
	
	public Integer getNrTitulo() {
		return nrTitulo;
	}
	
	public void setNrTitulo(Integer nrTitulo) {
		this.nrTitulo = nrTitulo;
	}
	
	public String getNrSerie() {
		return nrSerie;
	}
	
	public void setNrSerie(String nrSerie) {
		this.nrSerie = nrSerie;
	}
	
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}
	
	public Double getVlTitulo() {
		return vlTitulo;
	}
	
	public void setVlTitulo(Double vlTitulo) {
		this.vlTitulo = vlTitulo;
	}
	
	public Double getVlRecebido() {
		return vlRecebido;
	}
	
	public void setVlRecebido(Double vlRecebido) {
		this.vlRecebido = vlRecebido;
	}
	
	public Double getVlDescAcre() {
		return vlDescAcre;
	}
	
	public void setVlDescAcre(Double vlDescAcre) {
		this.vlDescAcre = vlDescAcre;
	}
	
	public LocalDate getDtVencimento() {
		return dtVencimento;
	}
	
	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}
	
	public Double getVlSaldo() {
		return vlSaldo;
	}
	
	public void setVlSaldo(Double vlSaldo) {
		this.vlSaldo = vlSaldo;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	//"0" = TITULO NORMAL; "1" = TITULO VENCIDO; "2" = SITUACAO DIFERENTE DE "0"
	public String getIsVencido() {
		
		String vencido = null;
		
		// Calling equals on the literal means a null dmSituacao falls into the "2" branch instead
		// of throwing. Only situation "0" reaches the date comparison.
		if("0".equals(dmSituacao)){			
					
			// A title due on the reference day itself counts as "0". For example, with dataAtual
			// on day 10, a due date on day 10 or later gives "0" and a due date on day 9 gives
			// "1". dtVencimento must not be null here, or the call fails.
			if(dtVencimento.isAfter(dataAtual) || dtVencimento.equals(dataAtual))	
				vencido = "0";
			else if(dtVencimento.isBefore(dataAtual) || dtVencimento.equals(dataAtual.minusDays(1)))
				vencido = "1";			
					
		}
		else
			vencido = "2";				
				
		return vencido;
	}
	
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public LocalDate getDataAtual() {
		return dataAtual;
	}

	public void setDataAtual(LocalDate dataAtual) {
		this.dataAtual = dataAtual;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public LocalDate getDtPrevistaPagamento() {
		return dtPrevistaPagamento;
	}

	public void setDtPrevistaPagamento(LocalDate dtPrevistaPagamento) {
		this.dtPrevistaPagamento = dtPrevistaPagamento;
	}
		
}
