/*
 * Carries one row of a stock-entry report (animal, hair type, entry date and hide count) and also
 * gives the entry date as an uppercase month/year label for display.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ControleEntradaEstoqueReportView implements Serializable{

	private String nmAnimalBase;
	private String nmTipoPelo;
	private LocalDate dtEntradaEstoque;
	private Double qtPeles;
	
	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public String getNmTipoPelo() {
		return nmTipoPelo;
	}

	public void setNmTipoPelo(String nmTipoPelo) {
		this.nmTipoPelo = nmTipoPelo;
	}

	public Double getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}

	public LocalDate getDtEntradaEstoque() {
		return dtEntradaEstoque;
	}

	public void setDtEntradaEstoque(LocalDate dtEntradaEstoque) {
		this.dtEntradaEstoque = dtEntradaEstoque;
	}
	
	/**
	 * Prints the full month name in the default locale, a slash and the four-digit year, then
	 * uppercases the whole text. With no date it returns an empty string instead of failing.
	 */
	public String getDtEntradaEstoqueFormatted(){
		if(dtEntradaEstoque!=null){
			DateTimeFormatter dtf = DateTimeFormat.forPattern("MMMM/yyyy");
			return dtf.print(dtEntradaEstoque).toUpperCase();
		}
		return "";
	}

}
