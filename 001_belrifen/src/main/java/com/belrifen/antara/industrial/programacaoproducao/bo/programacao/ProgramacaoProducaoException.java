/*
 * Business-rule exception that keeps the raw message and its parameters, and builds the localized
 * text only when getLocalizedMessage is called.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.resources.DefaultMessages;

public class ProgramacaoProducaoException extends BusinessRuleException {

    private String[] parametros;

    public ProgramacaoProducaoException(String message, boolean internationalized, String... parametros) {
        super(message);
        this.parametros = parametros;
    }

    @Override
    public String getLocalizedMessage() {
        // Looks up the stored message through DefaultMessages.get, then fills in the constructor's
        // parameters.
        return DefaultMessages.formatMessage(DefaultMessages.get(getMessage()), parametros);
    }
}
