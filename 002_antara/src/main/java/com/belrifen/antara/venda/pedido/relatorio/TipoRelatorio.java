/*
 * Lists the report layouts, each with a code, a message key and an optional version suffix that
 * toString appends to the translated label.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorio implements EnumDomain {
    ANALITICO("1", "ANALITICO"),
    SINTETICO("2", "SINTETICO"),
    ANALITICO_SIMPLIFICADO("3", "ANALITICO_SIMPLIFICADO"),
    ANALITICO_SIMPLIFICADO_PLANILHA("4", "ANALITICO_SIMPLIFICADO_PLANILHA"),
    /**
     * The "II" constants reuse the message key of their base layout, so only versao tells them
     * apart. toString then gives the base label followed by " II".
     */
    ANALITICO_SIMPLIFICADO_II("5", "ANALITICO_SIMPLIFICADO", "II"),
    ANALITICO_SIMPLIFICADO_PLANILHA_II("6", "ANALITICO_SIMPLIFICADO_PLANILHA", "II"),
    RESUMO_POR_DATA("7", "RESUMO_POR_DATA");

    private final String value;
    private final String meaning;
    private final String versao;

    /**
     * Layouts without a version store null, so toString returns the plain translated label.
     */
    TipoRelatorio(String value, String meaning) {
        this(value, meaning, null);
    }

    TipoRelatorio(String value, String meaning, String versao) {
        this.value = value;
        this.meaning = meaning;
        this.versao = versao;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        if (versao != null) {
            return DefaultMessages.get(meaning) + " " + versao;
        }
        return DefaultMessages.get(meaning);
    }
}
