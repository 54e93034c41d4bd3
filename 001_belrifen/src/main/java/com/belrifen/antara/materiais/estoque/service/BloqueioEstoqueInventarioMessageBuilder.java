/*
 * Builds the message for a lock caused by stock inventory. The reason text is the message body,
 * the formatted location and the user name are attached as parameters through with, and end closes
 * the message.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.domain.BloqueioLocalizacaoEstoque;

public class BloqueioEstoqueInventarioMessageBuilder implements BloqueioEstoqueMesagemBuilder {

    @Override
    public I18nMessage create(BloqueioLocalizacaoEstoque bloqueioLocalizacaoEstoque) {
        I18nMessage error =  I18nMessage.create()
                .concat(bloqueioLocalizacaoEstoque.getDmMotivoBloqueioEstoque().toString())
                .with(bloqueioLocalizacaoEstoque.getLocalizacaoEstoque().toFormatedString())
                .with(bloqueioLocalizacaoEstoque.getNmUsuario()).end();
        return error;
    }

}
