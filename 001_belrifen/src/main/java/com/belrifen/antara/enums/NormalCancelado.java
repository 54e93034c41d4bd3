/*
 * Normal/cancelled flag stored as "N" or "C". Labels come from DefaultMessages by key, with or
 * without an explicit Locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum NormalCancelado implements EnumDomain {
    NORMAL("N", "NORMAL"), CANCELADO("C", "CANCELADO");

    private String value;
    private String meaning;

    NormalCancelado(String value, String meaning) {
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
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Only the exact string "N" gives NORMAL. Anything else gives CANCELADO, including "C", "n",
     * "X" or null.
     */
    public static NormalCancelado value(String value) {
        if ("N".equals(value)) return NORMAL;
        return CANCELADO;
    }
}
