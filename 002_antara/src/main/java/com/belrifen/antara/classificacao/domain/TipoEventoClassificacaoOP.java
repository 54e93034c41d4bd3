/*
 * Enumerates the classification event types. Each has a short stored code returned by getValue and
 * a message key that toString resolves through DefaultMessages in the JVM default locale.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoEventoClassificacaoOP implements EnumDomain{
    CONFIRMA_PELE("C", "CONFIRMAR_PELE"),
    ENCERRAR_VOLUME("E", "ENCERRAR_VOLUME"),
    ENCERRAR_TODOS_VOLUMES("T", "ENCERRAR_TODOS_VOLUMES"),
    ENCERRAR_CLASSIFICACAO("EC", "ENCERRAR_CLASSIFICACAO"),
    /**
     * Its message key is CANCELAMENTO rather than the constant's name.
     */
    CANCELAMENTO_PELE("X", "CANCELAMENTO"),
    PELE_CONFIRMADA_SEM_CLASSIFICACAO("CE", "PELE_CONFIRMADA_SEM_CLASSIFICACAO");


    private String value;
    private String meaning;

    TipoEventoClassificacaoOP(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // Output depends on the JVM default locale, so the same constant may print differently
        // across environments.
        return toString(Locale.getDefault());
    }

    private String toString(final Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

}
