/*
 * Reads the header line of a fixed-width bank file, slicing the agency, current account and check
 * digit, and the generation date (ddMMyyyy) from fixed positions on each call.
 */
package com.belrifen.antara.financeiro.pagar.service;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

class DDARegistroHeaderArquivo {

	private String linha;

	public DDARegistroHeaderArquivo(String linha) {
		this.linha = linha;
	}
	
	
	public String getTipoRegistro(){
		return "0";
	}
	
	public String getCdAgencia(){
		return this.linha.substring(53, 57);
	}
	
	/**
	 * Integer.valueOf throws if the 12 characters are not all digits.
	 */
	public Integer getNrContaCorrente(){
		return Integer.valueOf(this.linha.substring(58, 70));
	}
	
	public String getDigitoVerificadorContaCorrente(){
		return this.linha.substring(70, 71);
	}
	
	public LocalDate getDataGeracaoArquivo(){
		return DateTimeFormat.forPattern("ddMMyyyy").parseDateTime(this.linha.substring(143, 151)).toLocalDate();
	}
	

}
