/*
 * Turns a classification event into a processor result by copying the event's message text into a
 * fresh I18nMessage and wrapping it in a result that marks the event as processed.
 */
package com.belrifen.antara.classificacao.eventos.processor;

import com.belrifen.antara.classificacao.eventos.domain.EventoClassificacaoOP;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

@AntaraService
public class PeleConfirmadaSemClassificacaoEventoClassificacaoOP implements EventoClassificacaoOPProcessor{

    @Override
    @AntaraTransactional
    public PeleConfirmadaSemClassificacaoProcessorResult execute(EventoClassificacaoOP evento) {
        String message = evento.getMessage();
        I18nMessage mensagem = I18nMessage.create();
        // The event text is added with concat rather than concatI18n, so it goes in as given and
        // not as a message key.
        mensagem.concat(message);
        PeleConfirmadaSemClassificacaoProcessorResult result = new PeleConfirmadaSemClassificacaoProcessorResult(mensagem);
        return result;
    }
}
