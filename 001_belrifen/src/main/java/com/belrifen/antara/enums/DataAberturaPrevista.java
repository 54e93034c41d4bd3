/*
 * Pairs the two period kinds with the codes "1" and "2" and with message keys. Labels are looked
 * up in DefaultMessages each time toString runs, so they follow the locale passed in, or the JVM
 * default when none is given. value maps a code back to its constant, and tipoPeriodo builds a
 * Domain of codes and labels for choice lists.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum DataAberturaPrevista implements EnumDomain {

    DATA_ABERTURA("1", "DATA_ABERTURA"),
    DATA_PREVISTA("2", "DATA_PREVISTA");

    private String value;
    private String meaning;

    DataAberturaPrevista(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return toString(Locale.getDefault());
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    /**
     * Scans the constants in declaration order; an unknown code or null gives null, because
     * equals(null) is false.
     */
    public static DataAberturaPrevista value(String tipoPeriodo) {
        for (DataAberturaPrevista dataAberturaPrevista : values())
            if (dataAberturaPrevista.getValue().equals(tipoPeriodo))
                return dataAberturaPrevista;
        return null;
    }

    public static Domain tipoPeriodo() {
        return new Domain(new String[]{DATA_ABERTURA.getValue(), DATA_PREVISTA.getValue()},
                new String[]{DefaultMessages.get(DATA_ABERTURA.meaning), DefaultMessages.get(DATA_PREVISTA.meaning)});
    }
}
