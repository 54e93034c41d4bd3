/*
 * Defines three constants coded "S", "N" and "C". SIM, NAO and CANCELAR are message keys looked up
 * in DefaultMessages on each toString or getMeaning call. value(String) scans the constants for a
 * matching code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SimNaoCancelar implements EnumDomain {

    SIM("S", "SIM"),
    NAO("N", "NAO"),
    CANCELAR("C", "CANCELAR");

    private SimNaoCancelar(String value, String meaning) {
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

    /**
     * An unmatched or null code returns null, so callers must handle that case.
     */
    public static SimNaoCancelar value(String value) {
        for (SimNaoCancelar objEnum : SimNaoCancelar.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return (null);
    }

    private String value;
    private String meaning;
}
