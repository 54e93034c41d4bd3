package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoOPQuebraMetragem implements EnumDomain {

    /**
     * Here meaning already holds the resolved text, and toString resolves it a second time as a
     * key.
     */
    ABERTA("0", DefaultMessages.get("ABERTA")),
    ENCERRADA("1", DefaultMessages.get("ENCERRADA")),
    CANCELADA("2", DefaultMessages.get("CANCELADA")),
    PRE_OP("3", DefaultMessages.get("PRE_OP")),
    DESCLASSIFICADA("5", DefaultMessages.get("DESCLASSIFICADA"));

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

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
