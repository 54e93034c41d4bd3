package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoEstoqueEnum implements EnumDomain {
    TODOS ("T", "TODOS"),
    PROPRIO ("P", "PROPRIO"),
    DE_TERCEIROS ("D", "DE_TERCEIROS");

    private String value;
    private String meaning;

    TipoEstoqueEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * The locale-specific counterpart of toString.
     */
    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
