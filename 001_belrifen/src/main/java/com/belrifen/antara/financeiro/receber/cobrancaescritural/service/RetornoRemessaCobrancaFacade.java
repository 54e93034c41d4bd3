/*
 * Turns the lines of a bank return file into RetornoRemessaCobranca400 records. First a parser
 * reads the bank number and name from the first line. Then the builder factory picks a builder for
 * that bank, and the builder receives all the lines together with the company.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca400;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class RetornoRemessaCobrancaFacade {

	@Resource
	protected RetornoRemessaCobrancaBuilderFactory builderfactory;
	
	protected RetornoRemessaCobrancaParserFactory parserFactory;
	
	public List<RetornoRemessaCobranca400> criaRetornoRemessa(String[] linhas, Empresa empresa){
		
		RetornoRemessaCobrancaParser parser = getParserFactory(linhas).build();
		Integer nrPortador = parser.getNrPortador();
		String nmPortador = parser.getNmPortador();
		
		RetornoRemessaCobrancaBuilderAbstract<RetornoRemessaCobranca400> builder = builderfactory.build(nrPortador, nmPortador);
		return builder.build(linhas, empresa);
	}
	
	
	// A factory set on the field is used as is; otherwise a new one is built for the given lines
	private RetornoRemessaCobrancaParserFactory getParserFactory(String[] linhas) {
		
		if(parserFactory == null) {
			return new RetornoRemessaCobrancaParserFactory(linhas);
		}
		return parserFactory;
	}
}
