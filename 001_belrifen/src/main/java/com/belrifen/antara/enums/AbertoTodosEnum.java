/*
 * Two-constant enum pairing the codes "A" and "T" with message keys. toString and getMeaning both
 * resolve the key through DefaultMessages at call time, the second for a given Locale. No
 * code-to-constant lookup is defined here.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Aberto / Todos
 **/
public enum AbertoTodosEnum implements EnumDomain {

    ABERTO("A", "ABERTO"),
    TODOS("T", "TODOS");

    private String value;
    private String meaning;

    AbertoTodosEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
