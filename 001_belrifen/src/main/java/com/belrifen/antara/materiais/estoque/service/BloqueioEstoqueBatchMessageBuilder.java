/*
 * Builds the multi-line message for a stock lock raised by a batch process. The lines are, in
 * order: the reason text, the formatted stock location, one reference line, the program code, and
 * the source id.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.domain.BloqueioLocalizacaoEstoque;

public class BloqueioEstoqueBatchMessageBuilder implements BloqueioEstoqueMesagemBuilder {


    @Override
    public I18nMessage create(BloqueioLocalizacaoEstoque bloqueioLocalizacaoEstoque) {
        I18nMessage message = I18nMessage.create();
        message.concat(bloqueioLocalizacaoEstoque.getDmMotivoBloqueioEstoque().toString()).concat("\n");

        message.concatI18n("LOCALIZACAO_ESTOQUE").concat(":")
                .concat(bloqueioLocalizacaoEstoque.getLocalizacaoEstoque().toFormatedString()).concat("\n");


        // Only one reference is printed, with production order taking precedence over volume, then
        // batch. If none is set, the following newline still writes an empty line.
        if (bloqueioLocalizacaoEstoque.getOrdemProducao() != null) {
            message.concat(bloqueioLocalizacaoEstoque.getOrdemProducao().toFormatedString());
        } else if (bloqueioLocalizacaoEstoque.getVolume() != null) {
            message.concat(bloqueioLocalizacaoEstoque.getVolume().toFormatedString());
        } else if (bloqueioLocalizacaoEstoque.getBatch() != null) {
            message.concat(bloqueioLocalizacaoEstoque.getBatch().toFormattedString());
        }
        message.concat("\n");
        // Program and source id are appended as labelled pairs, each ending with its own newline.
        message.concatI18n("PROGRAMA").concat(":").concat(bloqueioLocalizacaoEstoque.getCdPrograma())
                .concat("\n");
        message.concatI18n("CONTROLE").concat(":").concat(bloqueioLocalizacaoEstoque.getIdSource()).concat("\n");

        return message;

    }
}
