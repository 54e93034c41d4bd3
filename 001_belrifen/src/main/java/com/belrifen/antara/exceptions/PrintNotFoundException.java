/*
 * AntaraException subtype whose constructors forward any given message and cause to
 * AntaraException unchanged.
 */
package com.belrifen.antara.exceptions;

public class PrintNotFoundException extends AntaraException {
    public PrintNotFoundException() {
    }

    public PrintNotFoundException(String message) {
        super(message);
    }

    public PrintNotFoundException(Throwable cause) {
        super(cause);
    }

    public PrintNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
