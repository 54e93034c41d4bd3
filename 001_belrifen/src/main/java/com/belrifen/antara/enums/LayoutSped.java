/*
 * SPED layout versions one to five, coded "1" to "5", each with a fixed version label such as
 * "3.00".
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

import java.util.Locale;

public enum LayoutSped implements EnumDomain {

    UM_PONTO_ZERO("1", "1.00"),
    DOIS_PONTO_ZERO("2", "2.00"),
    TRES_PONTO_ZERO("3", "3.00"),
    QUATRO_PONTO_ZERO("4", "4.00"),
    CINCO_PONTO_ZERO("5", "5.00");

    private String value;
    private String meaning;

    LayoutSped(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * The locale argument is ignored. The version label is a literal rather than a message key, so
     * every locale gets the same text.
     */
    public String getMeaning(Locale locale) {
        return meaning;
    }

    @Override
    public String toString() {
        return meaning;
    }
}
