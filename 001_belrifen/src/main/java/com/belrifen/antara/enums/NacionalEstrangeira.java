/*
 * Two-value national/foreign flag stored as "N" or "E". toString reads the JVM default locale on
 * each call and resolves the meaning key through DefaultMessages, so the text follows that locale
 * if it changes.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum NacionalEstrangeira implements EnumDomain {
    NACIONAL("N", "NACIONAL"), ESTRANGEIRA("E", "ESTRANGEIRA");

    private String value;
    private String meaning;

    NacionalEstrangeira(String value, String meaning) {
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
        return DefaultMessages.get(this.meaning, locale);
    }

}
