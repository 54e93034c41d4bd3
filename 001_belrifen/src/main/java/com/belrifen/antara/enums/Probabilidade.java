package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * The meaning holds text already resolved from a message key at class load, not a key.
 */
public enum Probabilidade implements EnumDomain {

    BAIXA("B", DefaultMessages.get("BAIXA_")),
    MEDIA("M", DefaultMessages.get("MEDIA_")),
    ALTA("A", DefaultMessages.get("ALTA"));

    private String value;
    private String meaning;

    Probabilidade(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Labels must stay index-aligned with the constants B, M and A.
     */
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
        // The already-resolved meaning text is passed to DefaultMessages.get again as if it were a
        // key.
        return DefaultMessages.get(this.meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Exact, case-sensitive match. An unknown code or null gives null.
     */
    public static Probabilidade value(final String value) {
        for (final Probabilidade objEnum : Probabilidade.values()) {
            if (objEnum.getValue().equals(value))
                return objEnum;
        }

        return null;
    }
}
