/*
 * Separates listing all cheques (T) from only cleared ones (C). getValue returns the code, and
 * toString resolves the meaning key via DefaultMessages, optionally for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoCheque implements EnumDomain {

    TODOS("T", "TODOS"),
    COMPENSADO("C", "COMPENSADO");
        
    
    private String value;
    private String meaning;

    TipoCheque(String value, String meaning) {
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

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
