package com.belrifen.antara.contabil.contabilidade.reintegra.domain;

/**
 * Produces the Reintegra records of one layout version for a configured generation.
 */
public interface GeradorReintegra {

	/**
	 * One implementation per layout version; record types it does not produce come back null.
	 */
	GeracaoReintegraResult gerarReintegra(ConfiguracaoGeracaoReintegra configuracao);
}
