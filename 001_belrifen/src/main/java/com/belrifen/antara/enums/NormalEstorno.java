/*
 * Normal/reversed flag stored as "N" or "E", with localized labels and a lookup from code to
 * constant. situacaoNormalEstornado builds a Domain that pairs the two codes with their labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum NormalEstorno implements EnumDomain {
    NORMAL("N", "NORMAL"), ESTORNADO("E", "ESTORNADO");

    private final String value;
    private final String meaning;

    NormalEstorno(String value, String meaning) {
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

    /**
     * The second label uses the key "ESTORNO", not the "ESTORNADO" key that toString uses. So this
     * label and ESTORNADO.toString() can differ.
     */
    public static Domain situacaoNormalEstornado() {
        return new Domain(new String[] { "N", "E" },
                new String[] { DefaultMessages.get("NORMAL"), DefaultMessages.get("ESTORNO") });
    }

    /**
     * Matches case-sensitively. Null or an unknown code such as "C" returns null.
     */
    public static NormalEstorno value(String value) {
        for (NormalEstorno bean : values()) {
            if (bean.getValue().equals(value)) {
                return bean;
            }
        }
        return null;
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
