/*
 * Defines three probability levels coded "B", "M" and "A". probabilidade pairs the constants with
 * their labels for a Domain, and value turns a code back into its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * The meaning holds a message key, which toString and getMeaning resolve.
 */
public enum Probabilidade implements EnumDomain {

    /**
     * The keys for BAIXA and MEDIA end in an underscore while ALTA's does not, and probabilidade
     * must use exactly the same keys.
     */
    BAIXA("B", "BAIXA_"),
    MEDIA("M", "MEDIA_"),
    ALTA("A", "ALTA");

    private String value;
    private String meaning;

    Probabilidade(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain probabilidade() {
        return new Domain(
                new Probabilidade[]{BAIXA, MEDIA, ALTA},
                new String[]{DefaultMessages.get("BAIXA_"), DefaultMessages.get("MEDIA_"), DefaultMessages.get("ALTA")});
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Exact match on the code: "A" gives ALTA, while null or an unknown code gives null.
     */
    public static Probabilidade value(final String value) {
        for (final Probabilidade objEnum : Probabilidade.values()) {
            if (objEnum.getValue().equals(value))
                return objEnum;
        }

        return null;
    }
}
