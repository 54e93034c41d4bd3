/*
 * Defines planned versus realized, coded "P" and "R", with labels resolved from the PREVISTO and
 * REALIZADO message keys each time they are needed. value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum PrevistoRealizado implements EnumDomain {

    PREVISTO("P", "PREVISTO"),
    REALIZADO("R", "REALIZADO");

    private String value;
    private String meaning;

    PrevistoRealizado(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Labels follow the constants' order, PREVISTO first, and are looked up anew on each call.
     */
    public static Domain previstoRealizado() {
        return new Domain(
                new PrevistoRealizado[]{PrevistoRealizado.PREVISTO, PrevistoRealizado.REALIZADO},
                new String[]{DefaultMessages.get("PREVISTO"), DefaultMessages.get("REALIZADO")});
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Exact, case-sensitive match: "R" returns REALIZADO, while "r", an unknown code or null
     * returns null.
     */
    public static PrevistoRealizado value(final String value) {
        for (final PrevistoRealizado objEnum : PrevistoRealizado.values()) {
            if (objEnum.getValue().equals(value))
                return objEnum;
        }

        return null;
    }
}
