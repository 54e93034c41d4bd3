/*
 * Unchecked exception for a missing cost, carrying a literal message only.
 */
package com.belrifen.antara.exceptions;

public class CustoInexistenteException extends AntaraException {

    public CustoInexistenteException(String message) {
        super(message);
    }
}
