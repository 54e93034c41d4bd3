/*
 * Contract for code that updates a record StringBuilder using the configuration.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain;

public interface GeradorRegistroDIRF {
	
	public void updateRegistro(ConfiguracaoGeracaoDIRF configuracao, StringBuilder registro);
	
}
