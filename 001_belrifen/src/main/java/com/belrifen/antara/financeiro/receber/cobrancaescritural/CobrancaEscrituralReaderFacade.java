/*
 * Routes return-file reading to the injected CNAB 240 or CNAB 400 reader service. The caller picks
 * the method that matches the file layout, and each method returns that service's result.
 * Exceptions thrown by a service, such as a failed line-length check, reach the caller unchanged.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca240;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca400;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService("CobrancaEscrituralReaderFacade")
public class CobrancaEscrituralReaderFacade {
	
	@Resource private CobrancaEscrituralReader400Service service400;
	@Resource private CobrancaEscrituralReader240Service service240;
	
	public List<RetornoRemessaCobranca240> criaRetornos240(String[] registrosArquivo, Empresa empresa){
		return service240.criaRetornos(registrosArquivo, empresa);
	}
	
	public List<RetornoRemessaCobranca400> criaRetornos400(String[] registrosArquivo, Empresa empresa){
		return service400.criaRetornos(registrosArquivo, empresa);
	}
	
}
