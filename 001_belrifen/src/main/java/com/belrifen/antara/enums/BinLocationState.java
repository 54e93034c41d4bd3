/*
 * Holds the three states of a bin location, open, closed and cancelled, each keyed by one letter.
 * The meaning field is a message key that is resolved on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum BinLocationState implements EnumDomain {

    ABERTO("A", "ABERTO"),
    ENCERRADO("E", "ENCERRADO"),
    CANCELADO("C", "CANCELADO");

    private final String meaning;
    private final String value;

    BinLocationState(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Looks up the key every time, so the text is whatever DefaultMessages returns at call
        // time; the overload below takes an explicit locale.
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

}
