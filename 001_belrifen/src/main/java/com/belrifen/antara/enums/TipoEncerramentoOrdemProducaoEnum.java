/*
 * Ways of closing a production order, each with a one-letter code and a message key that toString
 * resolves in the default locale or in a given one.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoEncerramentoOrdemProducaoEnum implements EnumDomain {
    CLASSIFICACAO ("C", "CLASSIFICACAO"),
    ENCERRAMENTO ("E", "ENCERRAMENTO"),
    RECLASSIFICACAO ("R", "RECLASSIFICACAO");

    private String value;
    private String meaning;

    TipoEncerramentoOrdemProducaoEnum(String value, String meaning) {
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
     * Same key as toString, resolved for the locale passed in instead of the default.
     */
    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
