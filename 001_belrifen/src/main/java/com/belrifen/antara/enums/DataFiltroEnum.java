/*
 * Three date filters with the one-letter codes "E", "R" and "S"; both toString forms resolve the
 * message key in DefaultMessages on each call, and the no-argument form passes no locale. No
 * method turns a code back into a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum DataFiltroEnum implements EnumDomain {
    DATA_ENTRADA("E", "DATA_ENTRADA"),
    DATA_RECEBIMENTO("R", "DATA_RECEBIMENTO"),
    DATA_SALDO("S", "DATA_SALDO");

    private String value;
    private String meaning;

    DataFiltroEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
