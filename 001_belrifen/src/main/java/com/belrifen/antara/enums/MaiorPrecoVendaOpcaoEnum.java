/*
 * Selects whether the highest sale price is taken by characteristic ("C") or by product ("P"). The
 * label stays a message key until it is asked for.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum MaiorPrecoVendaOpcaoEnum implements EnumDomain {

    CARACTERISTICA("C", "CARACTERISTICA"),
    PRODUTO("P", "PRODUTO");

    private String value;
    private String meaning;

    MaiorPrecoVendaOpcaoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * Resolves the key through DefaultMessages without a locale. The overload below passes an
     * explicit locale to the same lookup.
     */
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
