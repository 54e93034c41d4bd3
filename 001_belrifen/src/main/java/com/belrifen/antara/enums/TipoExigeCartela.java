/*
 * Options for when a card is required, by order, at industrial release, or never. Each has a
 * one-letter code and a message key resolved by toString or, for a given locale, by getMeaning.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoExigeCartela implements EnumDomain {
    PEDIDO ("P", "PEDIDO"),
    LIBERACAO_INDUSTRIAL ("L", "LIBERACAO_INDUSTRIAL"),
    NAO ("N", "NAO");

    private String value;
    private String meaning;

    TipoExigeCartela(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Despite its name, returns the resolved text for the locale and not the raw key.
     */
    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
