/*
 * Contract for a layout-specific generator that returns the DIRF text from a configuration.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain;

public interface GeradorDIRF {
	
	public String gerarDIRF(ConfiguracaoGeracaoDIRF configuracao);
	
}
