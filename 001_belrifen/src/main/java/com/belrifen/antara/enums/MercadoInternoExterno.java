/*
 * Domestic market ("1") or foreign market ("2"). The labels are message keys looked up when they
 * are asked for.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum MercadoInternoExterno implements EnumDomain {

    MERCADO_INTERNO("1", "MERCADO_INTERNO"),
    MERCADO_EXTERNO("2", "MERCADO_EXTERNO");

    private String value;
    private String meaning;

    MercadoInternoExterno(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
