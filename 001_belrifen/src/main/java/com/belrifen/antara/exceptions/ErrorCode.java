/*
 * Immutable, serializable holder of an error code string, created only through create and read
 * through code.
 */
package com.belrifen.antara.exceptions;

import java.io.Serializable;

public class ErrorCode implements Serializable {

    private final String codigo;

    public static ErrorCode create(String codigo) {
        return new ErrorCode(codigo);
    }

    private ErrorCode(String codigo) {
        this.codigo = codigo;
    }

    public String code() {
        return this.codigo;
    }
}
