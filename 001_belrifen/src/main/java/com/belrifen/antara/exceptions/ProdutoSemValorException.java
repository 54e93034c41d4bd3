/*
 * Exception extending AntaraException that carries only a message.
 */
package com.belrifen.antara.exceptions;

public class ProdutoSemValorException extends AntaraException {
    public ProdutoSemValorException(String message) {
        super(message);
    }
}
