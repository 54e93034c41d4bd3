/*
 * Selector with three values, stored as "N", "T" or "A". getMeaning gives the label for a chosen
 * Locale, while toString calls the DefaultMessages lookup without one.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum NormalTesteAmbosEnum implements EnumDomain {
    NORMAL("N", "NORMAL"), TESTE("T", "TESTE"), AMBAS("A", "AMBAS");

    private String value;
    private String meaning;

    NormalTesteAmbosEnum(String value, String meaning) {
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

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    /**
     * Matches exactly and case-sensitively over all three codes. Null, or an unmatched code such
     * as "a", returns null.
     */
    public static NormalTesteAmbosEnum value(String value) {
        for (NormalTesteAmbosEnum objEnum : NormalTesteAmbosEnum.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }
}
