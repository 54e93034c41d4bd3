/*
 * Says whether a component is calculated by area or by unit. getValue returns the one-letter code,
 * and toString resolves the message key through DefaultMessages in the default locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoCalculoComponente implements EnumDomain {

    AREA("A", "AREA"),
    UNIDADE("U", "UNIDADE");

    private String value;
    private String meaning;

    TipoCalculoComponente(String value, String meaning) {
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

    /**
     * Private, so outside callers only get the default-locale text through toString().
     */
    private String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
