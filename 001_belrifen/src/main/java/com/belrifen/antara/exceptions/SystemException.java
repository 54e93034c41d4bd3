/*
 * Subtype of AntaraException that adds no state of its own; each of its eight constructors passes
 * its combination of ErrorCode, message and cause straight to the parent.
 */
package com.belrifen.antara.exceptions;

/**
 * Exceção de erros no sistema
 *
 *
 */
public class SystemException extends AntaraException {

    /**
     * Forwards nothing, so code, message and cause stay as the parent's default constructor leaves
     * them.
     */
    public SystemException() {
    }

    public SystemException(ErrorCode errorCode) {
        super(errorCode);
    }

    public SystemException(String message) {
        super(message);
    }

    public SystemException(ErrorCode errorCode, String message) {
        super(errorCode, message);
    }

    public SystemException(Throwable cause) {
        super(cause);
    }

    public SystemException(ErrorCode errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public SystemException(String message, Throwable cause) {
        super(message, cause);
    }

    public SystemException(ErrorCode errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
