/*
 * Represents one point of a break-even series: a date, the fixed cost, the accumulated sales and
 * the total cost. There are no change listeners. Profit is computed on demand from sales and total
 * cost, and points sort by date.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("deprecation")
public class PontoEquilibrioView implements Serializable, Comparable<PontoEquilibrioView>  {

	private LocalDate dtPonto;
	private Double vlCustoFixo;
	private Double vlVendaAcumuladaReal;
	private Double vlCustoTotalReal;


	public LocalDate getDtPonto() {
		return dtPonto;
	}

	public void setDtPonto(LocalDate dtPonto) {
		this.dtPonto = dtPonto;
	}

	public Double getVlCustoFixo() {
		return vlCustoFixo;
	}

	public void setVlCustoFixo(Double vlCustoFixo) {
		this.vlCustoFixo = vlCustoFixo;
	}

	public Double getVlVendaAcumuladaReal() {
		return vlVendaAcumuladaReal;
	}

	public void setVlVendaAcumuladaReal(Double vlVendaAcumuladaReal) {
		this.vlVendaAcumuladaReal = vlVendaAcumuladaReal;
	}

	public Double getVlCustoTotalReal() {
		return vlCustoTotalReal;
	}

	public void setVlCustoTotalReal(Double vlCustoTotalReal) {
		this.vlCustoTotalReal = vlCustoTotalReal;
	}

	/**
	 * Computed on each call, never stored. It subtracts total cost from accumulated sales through
	 * DecimalUtil.subtrair, with 4 passed as its first argument.
	 */
	public Double getVlLucroAcumuladoReal() {
		return DecimalUtil.subtrair(4, getVlVendaAcumuladaReal(),getVlCustoTotalReal());
	}


	/**
	 * Sorts points chronologically by dtPonto. A point whose date is null throws a
	 * NullPointerException here, whether it is this or other.
	 */
	@Override
	public int compareTo(PontoEquilibrioView other) {
		return this.getDtPonto().compareTo(other.getDtPonto());
	}


}
