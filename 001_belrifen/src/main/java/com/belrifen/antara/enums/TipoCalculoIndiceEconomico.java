/*
 * Separates real from simulated economic-index calculation. getValue returns the one-letter code,
 * and toString looks up the meaning key in DefaultMessages, either without a locale or with the
 * one passed in.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoCalculoIndiceEconomico implements EnumDomain {

    REAL("R", "REAL"),
    SIMULADO("S", "SIMULADO");

    private String value;
    private String meaning;

    TipoCalculoIndiceEconomico(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Overload for callers that need the label in a chosen locale rather than through the
     * single-argument lookup.
     */
    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
