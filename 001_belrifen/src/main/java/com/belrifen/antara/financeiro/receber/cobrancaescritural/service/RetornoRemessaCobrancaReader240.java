/*
 * Reads the bank from the first line of a 240-column file. The number comes from chars 0 to 2,
 * which must be digits, and the name from chars 102 to 131, untrimmed.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

public class RetornoRemessaCobrancaReader240 extends RetornoRemessaCobrancaParser {

	private final String[] linhas;
	
	
	public RetornoRemessaCobrancaReader240(String[] linhas) {
		
		this.linhas = linhas;
	}


	@Override
	public Integer getNrPortador() {
		
		return new Integer(linhas[0].substring(0, 3));
	}

	
	@Override
	public String getNmPortador() {
		
		return linhas[0].substring(102, 132);
	}

}
