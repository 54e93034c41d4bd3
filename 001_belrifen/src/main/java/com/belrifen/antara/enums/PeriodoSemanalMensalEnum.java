/*
 * Stores weekly and monthly periods as the one-letter codes "S" and "M", with labels resolved from
 * the SEMANAL and MENSAL message keys each time toString is called, optionally for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum PeriodoSemanalMensalEnum implements EnumDomain {

    SEMANAL("S", "SEMANAL"),
    MENSAL("M", "MENSAL");

    private String value;
    private String meaning;

    PeriodoSemanalMensalEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
