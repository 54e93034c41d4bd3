/*
 * Business error type that only forwards its message to BusinessRuntimeException.
 */
package com.belrifen.antara.exceptions;

public class OrdemProducaoEmExecucaoException extends BusinessRuntimeException {
    public OrdemProducaoEmExecucaoException(String message) {
        super(message);
    }
}
