/*
 * A result that carries an I18nMessage through its parent class and whose eventoProcessado always
 * answers true, so any event handled with it counts as processed.
 */
package com.belrifen.antara.classificacao.eventos.processor;

import com.belrifen.antara.exceptions.I18nMessage;

public class PeleConfirmadaSemClassificacaoProcessorResult extends MessageProcessorResult {

    public PeleConfirmadaSemClassificacaoProcessorResult(I18nMessage mensagem) {
        super(mensagem);
    }

    @Override
    public boolean eventoProcessado() {
        return true;
    }

}
