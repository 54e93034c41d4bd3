/*
 * Defines three transfer product sources coded "EN", "PS" and "PN". Each is translated from its
 * message key, either by the default lookup in toString or with a caller-chosen locale in
 * toString(Locale).
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoProdutoTransferencia implements EnumDomain {
    ESTOQUE_NOTA("EN", "ESTOQUE_NOTA"),
    PRODUTO_SUPERIOR("PS", "PRODUTO_SUPERIOR"),
    PRODUTO_NOTA("PN", "PRODUTO_NOTA");

    private final String meaning;
    private final String value;

    private TipoProdutoTransferencia(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    @Override
    public String getValue() {
        return value;
    }
}
