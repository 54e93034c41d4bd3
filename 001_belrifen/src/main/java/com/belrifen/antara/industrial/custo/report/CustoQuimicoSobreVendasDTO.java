/*
 * Holds one row of a chemical-cost-over-sales report: billing and chemical-cost totals, a
 * quantity, an item's identity and unit, an ordering number, and the month and year the row
 * belongs to. getNmAnoMes builds its period label from nrMes and nrAno through getDtPeriodo, so
 * both must be set before it is called.
 */
package com.belrifen.antara.industrial.custo.report;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class CustoQuimicoSobreVendasDTO {
	
	// Faturamento
	private Double vlFaturamentoTotal;

	// Custo Quimicos
	private Double vlCustoQuimicoTotal;
	/**
	 * Typed as Number so any boxed numeric value can be stored; readers choose the conversion they
	 * need.
	 */
	private Number quantidade;
	
	private Integer idDetalheCaracteristica;
	
	private String cdDetalheCaracteristica;
	private String nmDetalheCaracteristica;
	private Integer idUnidadeMedida;
	private Integer nrOrdem;
	
	private Integer nrMes;
	private Integer nrAno;

	
	public CustoQuimicoSobreVendasDTO(){}
	

	public Double getVlFaturamentoTotal() {
		return vlFaturamentoTotal;
	}

	public void setVlFaturamentoTotal(Double vlFaturamentoTotal) {
		this.vlFaturamentoTotal = vlFaturamentoTotal;
	}

	public Double getVlCustoQuimicoTotal() {
		return vlCustoQuimicoTotal;
	}

	public void setVlCustoQuimicoTotal(Double vlCustoQuimicoTotal) {
		this.vlCustoQuimicoTotal = vlCustoQuimicoTotal;
	}


	public Number getQuantidade() {
		return quantidade;
	}


	public void setQuantidade(Number quantidade) {
		this.quantidade = quantidade;
	}


	public Integer getIdDetalheCaracteristica() {
		return idDetalheCaracteristica;
	}


	public void setIdDetalheCaracteristica(Integer idDetalheCaracteristica) {
		this.idDetalheCaracteristica = idDetalheCaracteristica;
	}


	public String getCdDetalheCaracteristica() {
		return cdDetalheCaracteristica;
	}


	public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
		this.cdDetalheCaracteristica = cdDetalheCaracteristica;
	}


	public String getNmDetalheCaracteristica() {
		return nmDetalheCaracteristica;
	}


	public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
		this.nmDetalheCaracteristica = nmDetalheCaracteristica;
	}


	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}


	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}


	public Integer getNrOrdem(){
		return nrOrdem;
	}
	
	
	public void setNrOrdem(Integer nrOrdem){
		this.nrOrdem = nrOrdem;
	}


	public Integer getNrMes() {
		return nrMes;
	}


	public void setNrMes(Integer nrMes) {
		this.nrMes = nrMes;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}
	

	/**
	 * Prints the period's first day with pattern MMM/yyyy in the JVM's default locale, so month 3
	 * gives that locale's short name for March, a slash and the four-digit year.
	 */
	public String getNmAnoMes(){
		LocalDate dtPeriodo = this.getDtPeriodo();
		return DateTimeFormat.forPattern("MMM/yyyy").print(dtPeriodo);
	}
	
	/**
	 * Day 1 is fixed because only month and year matter. A null nrAno or nrMes fails when unboxed,
	 * and a month outside 1 to 12 makes Joda-Time reject the date.
	 */
	private LocalDate getDtPeriodo() {
		return new LocalDate(Integer.valueOf(this.nrAno),Integer.valueOf(this.nrMes),1);
	}
	
	
}
