/*
 * Reads the bank from the first line of a 400-column file. The number comes from chars 76 to 78
 * and is parsed as an Integer, and the name comes from chars 79 to 93, untrimmed.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

public class RetornoRemessaCobrancaReader400 extends RetornoRemessaCobrancaParser {

	private final String[] linhas;
	
	
	public RetornoRemessaCobrancaReader400(String[] linhas) {
		
		this.linhas = linhas;
	}
	

	@Override
	public Integer getNrPortador() {

		return new Integer(linhas[0].substring(76, 79));
	}

	
	@Override
	public String getNmPortador() {
		
		return linhas[0].substring(79, 94);
	}
}
