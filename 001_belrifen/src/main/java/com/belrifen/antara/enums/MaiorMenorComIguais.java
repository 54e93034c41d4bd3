/*
 * Four comparison operators coded "G", "GE", "L" and "LE". Each one keeps a message key rather
 * than a resolved label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum MaiorMenorComIguais implements EnumDomain {
    MAIOR("G", "MAIOR"),
    MAIOR_OU_IGUAL("GE", "MAIOR_OU_IGUAL"),
    MENOR("L", "MENOR"),
    MENOR_OU_IGUAL("LE", "MENOR_OU_IGUAL");

    private String value;
    private String meaningKey;

    MaiorMenorComIguais(String value, String meaningKey) {
        this.value = value;
        this.meaningKey = meaningKey;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() {
        // The key is looked up on every call, so the text comes from DefaultMessages at call time
        // rather than at class initialization.
        return DefaultMessages.get(this.meaningKey);
    }
}
