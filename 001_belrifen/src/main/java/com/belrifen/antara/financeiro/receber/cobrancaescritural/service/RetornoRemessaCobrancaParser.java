/*
 * Contract for reading the bank number and bank name from a return file.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

public abstract class RetornoRemessaCobrancaParser {

	public abstract Integer getNrPortador();
	
	public abstract String getNmPortador();
}
