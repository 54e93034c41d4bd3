/*
 * Maps the two codes for a normal or a reversed record to message keys, which are resolved when a
 * label is requested, either in the default messages or for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoNormalEstornado implements EnumDomain {

    NORMAL("0", "NORMAL"),
    ESTORNADO("1", "ESTORNADO");

    private String value;
    private String meaning;

    SituacaoNormalEstornado(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * The key is resolved on every call, not stored.
     */
    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
