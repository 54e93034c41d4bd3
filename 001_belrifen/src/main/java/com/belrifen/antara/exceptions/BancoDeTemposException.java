/*
 * Business runtime exception that takes only a message, optionally flagged by i18n as a
 * translation key.
 */
package com.belrifen.antara.exceptions;

public class BancoDeTemposException extends BusinessRuntimeException {

    public BancoDeTemposException(String message) {
        super(message);
    }
    
    public BancoDeTemposException(String message, boolean i18n) {
        super(message, i18n);
    }

}
