/*
 * Enumerates seven report types, coded "1" to "7". Each label is looked up through DefaultMessages
 * once at class initialization and returned by toString.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioLancamento implements EnumDomain {

    LANCAMENTO_POR_ESPECIE_DE_CUSTO("1", DefaultMessages.get("LANCAMENTO_POR_ESPECIE_DE_CUSTO")), 
    LANCAMENTO_POR_CENTRO_DE_CUSTO("2", DefaultMessages.get("LANCAMENTO_POR_CENTRO_DE_CUSTO")), 
    /**
     * The two combined analyses join two labels with a slash. For example, code "3" shows the
     * ANALISE_POR_CENTRO_DE_CUSTO label, "/", then the ESPECIE_DE_CUSTO label; code "5" does the
     * same with the ESPECIE and CENTRO keys.
     */
    ANALISE_POR_CENTRO_DE_CUSTO_ESPECIE_CUSTO("3", DefaultMessages.get("ANALISE_POR_CENTRO_DE_CUSTO") + "/" + DefaultMessages.get("ESPECIE_DE_CUSTO")),
    ANALISE_POR_CENTRO_DE_CUSTO("4", DefaultMessages.get("ANALISE_POR_CENTRO_DE_CUSTO")),
    ANALISE_POR_ESPECIE_DE_CUSTO_CENTRO_CUSTO("5", DefaultMessages.get("ANALISE_POR_ESPECIE_DE_CUSTO") + "/" + DefaultMessages.get("CENTRO_DE_CUSTO")), 
    ANALISE_POR_ESPECIE_DE_CUSTO("6", DefaultMessages.get("ANALISE_POR_ESPECIE_DE_CUSTO")),
    CUSTO_POR_ESPECIE_DE_CUSTO("7", DefaultMessages.get("CUSTO_POR_ESPECIE_DE_CUSTO"));

    private String value;
    private String meaning;

    private TipoRelatorioLancamento(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.meaning;
    }
}
