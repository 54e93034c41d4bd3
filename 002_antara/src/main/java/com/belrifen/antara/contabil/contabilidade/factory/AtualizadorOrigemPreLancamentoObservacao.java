/*
 * Rewrites the history text of each pre-entry under an origin, in place, by appending " - " and a
 * translated marker for cancelled, reversed or reversal status. Text is resolved with the locale
 * fixed at creation through create, because the constructor is private. A null history counts as
 * empty text. Each call appends again, so repeated calls stack markers.
 */
package com.belrifen.antara.contabil.contabilidade.factory;

import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.exceptions.I18nMessage;

import java.util.Locale;

public class AtualizadorOrigemPreLancamentoObservacao {
    private final Locale locale;

    private AtualizadorOrigemPreLancamentoObservacao(Locale locale) {
        this.locale = locale;
    }

    public static AtualizadorOrigemPreLancamentoObservacao create(Locale locale) {
        return new AtualizadorOrigemPreLancamentoObservacao(locale);
    }

    /**
     * A history "Venda" becomes "Venda - " followed by the translated ESTORNADO key.
     */
    public void atualizaEstornado(OrigemPreLancamento origemPreLancamento) {
        for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
            String txHistorico = preLancamentoContabil.getTxHistorico() == null ? "" : preLancamentoContabil.getTxHistorico();

            // A fresh message is built for each pre-entry, so text from one entry never carries
            // into the next.
            I18nMessage message = I18nMessage.create();
            message.concat(txHistorico).concat(" - ");

            message.concatI18n("ESTORNADO");
            preLancamentoContabil.setTxHistorico(message.getResult(locale));
        }
    }


    /**
     * Marks the entries of the reversing origin. When a batch is given, its number is added after
     * the translated key. With history "Venda" and batch 15, the result is "Venda - <translated
     * key> 15". The batch number must be non-null.
     */
    public void atualizaEstornoReferente(OrigemPreLancamento origemPreLancamentoReverse, LoteLancamentoContabil loteLancamentoContabil) {
        for (PreLancamentoContabil preLancamentoContabil : origemPreLancamentoReverse.getPreLancamentosContabeis()) {

            String txHistorico = preLancamentoContabil.getTxHistorico() == null ? "" : preLancamentoContabil.getTxHistorico();

            I18nMessage message = I18nMessage.create();

            message.concat(txHistorico).concat(" - ");

            if (loteLancamentoContabil == null) {
                message.concatI18n("ESTORNO");
            } else {
                message.concatI18n("ESTORNO_REFERENTE_A_LOTE_LANCAMENTO").concat(" ").concat(loteLancamentoContabil.getNroLancamento().toString());
            }

            preLancamentoContabil.setTxHistorico(message.getResult(locale));
        }
    }

    /**
     * Same append pattern as atualizaEstornado, with the CANCELADO key.
     */
    public void atualizaCancelado(OrigemPreLancamento origemPreLancamento) {
        for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
            String txHistorico = preLancamentoContabil.getTxHistorico() == null ? "" : preLancamentoContabil.getTxHistorico();
            I18nMessage message = I18nMessage.create();

            message.concat(txHistorico).concat(" - ");

            message.concatI18n("CANCELADO");
            preLancamentoContabil.setTxHistorico(message.getResult(locale));
        }
    }

}
