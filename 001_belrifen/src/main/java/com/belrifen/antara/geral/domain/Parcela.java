/*
 * Carries one computed installment as a plain value with no identity, equals or hashCode of its
 * own. The full constructor fills all four fields at once, and the no-argument one leaves them
 * null for setters.
 */
package com.belrifen.antara.geral.domain;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.LocalDate;

/**
 * Installment computed from a payment condition: number, due date, expected payment date (next
 * business day) and value.
 */
public class Parcela implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text rather than a number, so callers decide its format.
	 */
	private String nrParcela;
	/**
	 * Joda LocalDate carries no time or zone, so the two dates compare by calendar day only.
	 */
	private LocalDate dtVencimento;
	private LocalDate dtPrevistaPagamento;
	private BigDecimal vlParcela;

	public Parcela() {
	}

	/**
	 * Stores the arguments as given; no check ties the payment date to the due date or rejects a
	 * null value.
	 */
	public Parcela(String nrParcela, LocalDate dtVencimento, LocalDate dtPrevistaPagamento, BigDecimal vlParcela) {
		this.nrParcela = nrParcela;
		this.dtVencimento = dtVencimento;
		this.dtPrevistaPagamento = dtPrevistaPagamento;
		this.vlParcela = vlParcela;
	}

	public String getNrParcela() {
		return nrParcela;
	}

	public void setNrParcela(String nrParcela) {
		this.nrParcela = nrParcela;
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}

	public LocalDate getDtPrevistaPagamento() {
		return dtPrevistaPagamento;
	}

	public void setDtPrevistaPagamento(LocalDate dtPrevistaPagamento) {
		this.dtPrevistaPagamento = dtPrevistaPagamento;
	}

	public BigDecimal getVlParcela() {
		return vlParcela;
	}

	public void setVlParcela(BigDecimal vlParcela) {
		this.vlParcela = vlParcela;
	}
}
