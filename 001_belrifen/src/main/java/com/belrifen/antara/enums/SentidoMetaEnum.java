/*
 * Defines two constants, code "A" for ACIMA and "B" for ABAIXO. Their meaning is a message key
 * that DefaultMessages resolves on each toString call, or on each getMeaning call for a locale the
 * caller gives. value(String) maps a code back and returns null when none matches.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SentidoMetaEnum implements EnumDomain {

    ACIMA("A", "ACIMA"),
    ABAIXO("B", "ABAIXO");

    private SentidoMetaEnum(String value, String meaning) {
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

    public static SentidoMetaEnum value(String value) {
        for (SentidoMetaEnum objEnum : SentidoMetaEnum.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return (null);
    }

    private String value;
    private String meaning;
}
