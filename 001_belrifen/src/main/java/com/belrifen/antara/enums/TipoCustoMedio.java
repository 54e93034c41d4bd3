/*
 * Pairs the two average-cost bases, batch "B" and product "P", with codes from getValue; toString
 * translates the meaning key through DefaultMessages for the JVM default locale on every call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoCustoMedio implements EnumDomain {

    BATCH("B", "BATCH"),
    PRODUTO("P", "PRODUTO");

    private String value;
    private String meaning;

    TipoCustoMedio(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return toString(Locale.getDefault());
    }

    private String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
