/*
 * Defines three constants coded "S", "N" and "A". Their meanings are message keys that
 * DefaultMessages resolves on each toString call, or for an explicit locale through getMeaning. No
 * lookup from a code to a constant is provided.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SimNaoAmbos implements EnumDomain {

    SIM("S", "SIM"),
    NAO("N", "NAO"),
    AMBOS("A", "AMBOS");

    private SimNaoAmbos(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return (value);
    }

    @Override
    public String toString() {
        return (DefaultMessages.get(meaning));
    }

    public String getMeaning(Locale locale) {
        return (DefaultMessages.get(meaning, locale));
    }

    private String value;
    private String meaning;
}
