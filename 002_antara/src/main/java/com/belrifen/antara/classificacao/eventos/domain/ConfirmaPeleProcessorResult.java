/*
 * Carries the boolean outcome of ConfirmaPeleEventoClassificacaoOP: the flag passed to the
 * constructor is stored once and returned unchanged by eventoProcessado.
 */
package com.belrifen.antara.classificacao.eventos.domain;

import com.belrifen.antara.classificacao.eventos.processor.EventoProcessorResult;

public class ConfirmaPeleProcessorResult implements EventoProcessorResult {

	private final boolean processado;

	public ConfirmaPeleProcessorResult(boolean processado) {
		this.processado = processado;
	}

	@Override
	public boolean eventoProcessado() {
		return this.processado;
	}

}
