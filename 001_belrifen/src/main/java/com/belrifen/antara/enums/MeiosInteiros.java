/*
 * Halves ("M") or whole units ("N"). The labels are message keys resolved at call time, optionally
 * in a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum MeiosInteiros implements EnumDomain{

    MEIOS("M", "MEIOS"),
    INTEIROS("N", "INTEIROS");

    private String value;
    private String meaning;

    MeiosInteiros(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
