/*
 * Picks the reader by the width of the first line. Up to 240 chars gives the 240 reader, and
 * anything longer, such as 400, gives the 400 reader. An empty array throws.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

public class RetornoRemessaCobrancaParserFactory {

	private final String[] linhas;
	
	
	public RetornoRemessaCobrancaParserFactory(String[] linhas) {
		
		this.linhas = linhas;
	}


	public RetornoRemessaCobrancaParser build() {
		
		String linha = linhas[0];
		
		if(linha.length() <= 240) {
			return new RetornoRemessaCobrancaReader240(linhas);
		} else {
			return new RetornoRemessaCobrancaReader400(linhas);
		}
	}
}
