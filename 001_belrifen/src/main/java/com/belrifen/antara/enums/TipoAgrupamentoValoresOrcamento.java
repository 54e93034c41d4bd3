/*
 * Chooses how budget values are grouped, stored as code "1" or "2" and shown by resolving a
 * message key, either with the default lookup or for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoAgrupamentoValoresOrcamento implements EnumDomain {

    GERAL("1", "GERAL"),
    /**
     * The key "PERIODICO" differs from the constant name, so lookups use that text and not
     * POR_PERIODO.
     */
    POR_PERIODO("2", "PERIODICO");

    private String value;
    private String meaning;

    TipoAgrupamentoValoresOrcamento(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }
    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

}
