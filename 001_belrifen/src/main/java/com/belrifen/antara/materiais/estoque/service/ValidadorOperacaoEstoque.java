/*
 * Static checks that a stock operation's locations are internal and own. A failure throws
 * BusinessRuntimeInternationalizedException with message A_LOCALIZACAO_ESTOQUE_X_DEVE_SER_Y, the
 * location name and the required kind.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

public class ValidadorOperacaoEstoque {

    /**
     * A null location passes, and the method never returns false: it either throws or returns
     * true.
     */
    public static boolean validaLocalizacaoEstoqueProprio(LocalizacaoEstoque localizacao){
        if(localizacao != null) {
            if(!ProprioTerceiro.PROPRIO.equals(localizacao.getProprioTerceiro())){

                I18nMessage message = I18nMessage.create();

                message
                    .concatI18n("A_LOCALIZACAO_ESTOQUE_X_DEVE_SER_Y")
                    .with(localizacao.getNmLocalizacaoEstoque())
                    .withI18n("PROPRIO");

                throw new BusinessRuntimeInternationalizedException(message);
            }
        }
        return true;
    }

    /**
     * Same contract as the own-location check, but it compares InternoExterno against INTERNO and
     * names INTERNO in the message.
     */
    public static boolean validaLocalizacaoEstoqueInterno(LocalizacaoEstoque localizacao){
        if(localizacao != null) {
            if(!InternoExterno.INTERNO.equals(localizacao.getInternoExterno())){

                I18nMessage message = I18nMessage.create();

                message
                    .concatI18n("A_LOCALIZACAO_ESTOQUE_X_DEVE_SER_Y")
                    .with(localizacao.getNmLocalizacaoEstoque())
                    .withI18n("INTERNO");

                throw new BusinessRuntimeInternationalizedException(message);
            }
        }
        return true;
    }

    public static boolean validaOperacaoEstoque(OperacaoEstoque operacaoEstoque){
        // Only dmTipoMovimento "7" triggers checks; any other value returns true unchecked. A null
        // operacaoEstoque throws NullPointerException here.
        if("7".equals(operacaoEstoque.getDmTipoMovimento())) {
            // Order is origin internal, destination internal, origin own, destination own, so an
            // origin that is both external and third-party is reported as external.
            validaLocalizacaoEstoqueInterno(operacaoEstoque.getLocalizacaoOrigem());
            validaLocalizacaoEstoqueInterno(operacaoEstoque.getLocalizacaoDestino());
            validaLocalizacaoEstoqueProprio(operacaoEstoque.getLocalizacaoOrigem());
            validaLocalizacaoEstoqueProprio(operacaoEstoque.getLocalizacaoDestino());

        }
        return true;
    }

}
