/*
 * Represents a simple journal row with a date, title number, debit and credit amounts, a
 * credit/debit marker, an event name and a person name. It fires no change events and derives
 * nothing: each getter returns exactly what its setter stored, null included.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class DiarioAuxiliarReportViewer implements Serializable {

	private LocalDate dtLancamento;
	private String nrTitulo;
	private Double vlDebito;
	private Double vlCredito;
	/**
	 * This marker is a plain String rather than the DebitoCredito enum, and nothing here ties it
	 * to which of vlDebito or vlCredito is filled.
	 */
	private String dmCreditoDebito;
	private String nmEventoFinanceiro;
	private String nmPessoa;

	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	public void setDtLancamento(LocalDate dtLancamento) {
		this.dtLancamento = dtLancamento;
	}

	public String getNrTitulo() {
		return nrTitulo;
	}

	public void setNrTitulo(String nrTitulo) {
		this.nrTitulo = nrTitulo;
	}

	public Double getVlDebito() {
		return vlDebito;
	}

	public void setVlDebito(Double vlDebito) {
		this.vlDebito = vlDebito;
	}

	public Double getVlCredito() {
		return vlCredito;
	}

	public void setVlCredito(Double vlCredito) {
		this.vlCredito = vlCredito;
	}

	public String getDmCreditoDebito() {
		return dmCreditoDebito;
	}

	public void setDmCreditoDebito(String dmCreditoDebito) {
		this.dmCreditoDebito = dmCreditoDebito;
	}

	public String getNmEventoFinanceiro() {
		return nmEventoFinanceiro;
	}

	public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
		this.nmEventoFinanceiro = nmEventoFinanceiro;
	}

	public String getNmPessoa() {
		return nmPessoa;
	}

	public void setNmPessoa(String nmPessoa) {
		this.nmPessoa = nmPessoa;
	}
}
