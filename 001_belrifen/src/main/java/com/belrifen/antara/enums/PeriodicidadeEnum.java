/*
 * Defines seven periodicities whose code and message key are the same word. toString and
 * getMeaning resolve the key through DefaultMessages on every call, and value maps a stored code
 * back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum PeriodicidadeEnum implements EnumDomain {

    DIARIA("DIARIA", "DIARIA"),
    SEMANAL("SEMANAL", "SEMANAL"),
    QUINZENAL("QUINZENAL", "QUINZENAL"),
    MENSAL("MENSAL", "MENSAL"),
    TRIMESTRAL("TRIMESTRAL", "TRIMESTRAL"),
    SEMESTRAL("SEMESTRAL", "SEMESTRAL"),
    ANUAL("ANUAL", "ANUAL");

    private String value;
    private String meaning;

    PeriodicidadeEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Labels are looked up in the same order as the constants array, so the two arrays must stay
     * aligned index by index.
     */
    public static Domain periodicidadeEnum() {
        return new Domain(
                new PeriodicidadeEnum[]{DIARIA, SEMANAL, QUINZENAL, MENSAL, TRIMESTRAL, SEMESTRAL, ANUAL},
                new String[]{DefaultMessages.get("DIARIA"), DefaultMessages.get("SEMANAL"), DefaultMessages.get("QUINZENAL"), DefaultMessages.get("MENSAL"), DefaultMessages.get("TRIMESTRAL"), DefaultMessages.get("SEMESTRAL"), DefaultMessages.get("ANUAL")});
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Resolves the key in the given locale, while toString uses the lookup that takes no locale.
     */
    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Linear, case-sensitive match on the code: "MENSAL" gives MENSAL, while "mensal", an unknown
     * code or null gives null.
     */
    public static PeriodicidadeEnum value(final String value) {
        for (final PeriodicidadeEnum objEnum : PeriodicidadeEnum.values()) {
            if (objEnum.getValue().equals(value))
                return objEnum;
        }

        return null;
    }
}
