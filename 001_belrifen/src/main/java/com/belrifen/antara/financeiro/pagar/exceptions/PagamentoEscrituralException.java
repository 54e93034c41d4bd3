/*
 * Carries a message; the occurrence owners throw it when an occurrence field is invalid.
 */
package com.belrifen.antara.financeiro.pagar.exceptions;

import com.belrifen.antara.exceptions.AntaraException;

public class PagamentoEscrituralException extends AntaraException {

    public PagamentoEscrituralException(String message) {
        super(message);
    }
}
