/*
 * Maps production-order status codes for meter breakdown to message keys, resolved when a label is
 * requested, either in the default messages or for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoOPQuebraMetragem implements EnumDomain {

    /**
     * Here meaning holds the message key, and toString resolves it as a
     * key.
     */
    ABERTA("0", "ABERTA"),
    ENCERRADA("1", "ENCERRADA"),
    CANCELADA("2", "CANCELADA"),
    PRE_OP("3", "PRE_OP"),
    DESCLASSIFICADA("5", "DESCLASSIFICADA");

    private final String value;
    private final String meaning;

    SituacaoOPQuebraMetragem(String value, String meaning) {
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

    /**
     * Looks up the same key as toString for the given locale.
     */
    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
