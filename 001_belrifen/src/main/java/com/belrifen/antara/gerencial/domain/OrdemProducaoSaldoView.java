/*
 * Plain holder of an entry date as a Joda LocalDate, which carries no time of day, and a Double
 * quantity, with getters and setters and no validation.
 */
package com.belrifen.antara.gerencial.domain;

import org.joda.time.LocalDate;

public class OrdemProducaoSaldoView {

	private LocalDate dtEntrada;
	private Double qtGerencialConvertida;
	public LocalDate getDtEntrada() {
		return dtEntrada;
	}
	public Double getQtGerencialConvertida() {
		return qtGerencialConvertida;
	}
	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
	}
	public void setQtGerencialConvertida(Double qtGerencialConvertida) {
		this.qtGerencialConvertida = qtGerencialConvertida;
	}	
	
	
}
