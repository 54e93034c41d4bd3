/*
 * Two quotation report kinds, each pairing a stored code ("1" or "2"), returned by getValue, with
 * a message key. toString looks up the text for that key in the JVM's default locale through
 * DefaultMessages.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Classe de enum para tipos de relatórios de cotacao.
 */
public enum TipoRelatorioCotacao implements EnumDomain {

    COTACOES("1", "COTACOES"),
    LIBERACOES("2", "LIBERACOES");

    private String value;

    private String meaning;

    TipoRelatorioCotacao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return toString(Locale.getDefault());
    }

    private String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
