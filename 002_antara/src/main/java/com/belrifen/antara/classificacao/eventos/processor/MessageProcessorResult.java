/*
 * Base for results that carry an I18nMessage: the message is fixed at construction, and each
 * subclass decides eventoProcessado.
 */
package com.belrifen.antara.classificacao.eventos.processor;

import com.belrifen.antara.exceptions.I18nMessage;

abstract public class MessageProcessorResult implements EventoProcessorResult {

	private final I18nMessage mensagem;

	public MessageProcessorResult(I18nMessage mensagem) {
		this.mensagem = mensagem;
	}

	public I18nMessage getMensagem() {
		return mensagem;
	}

	@Override
	abstract public boolean eventoProcessado();

}
