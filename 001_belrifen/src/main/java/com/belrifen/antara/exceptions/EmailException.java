package com.belrifen.antara.exceptions;

/**
 * A mail could not be sent.
 */
public class EmailException extends AntaraException {

    /**
     * Keeps the underlying cause, so its stack trace stays with the mail failure.
     */
    public EmailException(String message, Throwable cause) {
        super(message, cause);
    }
}
