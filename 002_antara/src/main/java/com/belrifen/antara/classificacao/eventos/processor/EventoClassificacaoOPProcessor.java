/*
 * Handler contract: execute applies one event, and its result says whether the event counts as
 * processed.
 */
package com.belrifen.antara.classificacao.eventos.processor;

import com.belrifen.antara.classificacao.eventos.domain.EventoClassificacaoOP;

public interface EventoClassificacaoOPProcessor {

	public EventoProcessorResult execute(EventoClassificacaoOP evento);
	
	
}
