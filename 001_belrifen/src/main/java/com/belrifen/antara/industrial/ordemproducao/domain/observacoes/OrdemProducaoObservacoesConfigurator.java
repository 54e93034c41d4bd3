/*
 * Single operation that adjusts an OrdemProducao in place; the implementations shown rewrite its
 * observation text.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.observacoes;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public interface OrdemProducaoObservacoesConfigurator {
	
	void configurar(OrdemProducao ordemProducao);
}
