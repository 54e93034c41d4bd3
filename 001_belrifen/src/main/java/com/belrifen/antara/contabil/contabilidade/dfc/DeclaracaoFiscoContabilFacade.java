/*
 * Concatenates the DFC service text, then the GI service text, each only when the filter asks for
 * it. The result is returned as bytes in the platform default charset, and is an empty array when
 * neither flag is set.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DeclaracaoFiscoContabilFacade {

	@Resource(name = "declaracaoFiscoContabilService")
	private DeclaracaoFiscoContabilService service;
	
	@Resource(name = "declaracaoFiscoContabilGIService")
	private DeclaracaoFiscoContabilGIService serviceGI;

	public byte[] gerarDFC(DeclaracaoFiscoContabilFilter bean) {
		
		String declaracao = "";
		
		if (bean.isDFC()){
			declaracao += service.generate(bean);
		}
		
		if (bean.isGI()){
			declaracao += serviceGI.generate(bean);
		}
		
		return declaracao.getBytes();
	}
}
