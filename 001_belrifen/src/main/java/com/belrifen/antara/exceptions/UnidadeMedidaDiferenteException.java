/*
 * BusinessRuleException subtype whose two constructors pass the message, and optionally the flag,
 * straight to the parent.
 */
package com.belrifen.antara.exceptions;

public class UnidadeMedidaDiferenteException extends BusinessRuleException {
    public UnidadeMedidaDiferenteException(String msg) {
        super(msg);
    }

    public UnidadeMedidaDiferenteException(String msg, boolean value) {
        super(msg, value);
    }
}
