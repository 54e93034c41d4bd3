/*
 * Checked exception for a duplicate key, unlike the AntaraException family, with an optional plain
 * message.
 */
package com.belrifen.antara.exceptions;

public class DuplicateKeyException extends Exception {

    public DuplicateKeyException() {
        super();
    }

    public DuplicateKeyException(String message) {
        super(message);
    }
}
