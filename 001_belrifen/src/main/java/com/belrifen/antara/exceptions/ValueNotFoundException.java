/*
 * Subtype of AntaraException with no state or behaviour of its own; each of its eight constructors
 * forwards its combination of ErrorCode, message and cause unchanged to the parent.
 */
package com.belrifen.antara.exceptions;

/**
 * Utilizada quando o valor não é encontrado
 *
 *
 */
public class ValueNotFoundException extends AntaraException {

    /**
     * Passes nothing up, so code, message and cause are whatever the parent's default constructor
     * sets.
     */
    public ValueNotFoundException() {
    }

    public ValueNotFoundException(ErrorCode errorCode) {
        super(errorCode);
    }

    public ValueNotFoundException(String message) {
        super(message);
    }

    public ValueNotFoundException(ErrorCode errorCode, String message) {
        super(errorCode, message);
    }

    public ValueNotFoundException(Throwable cause) {
        super(cause);
    }

    public ValueNotFoundException(ErrorCode errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public ValueNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ValueNotFoundException(ErrorCode errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
