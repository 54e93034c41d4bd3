/*
 * Business runtime exception for divergences, built from a literal message, a message with an i18n
 * flag, or nothing.
 */
package com.belrifen.antara.exceptions;

public class DivergenciaException extends BusinessRuntimeException{

    public DivergenciaException(String message) {
        super(message);
    }

    public DivergenciaException(String message, Boolean i18n) {
        super(message, i18n);
    }

    public DivergenciaException() {
        super();
    }
}
