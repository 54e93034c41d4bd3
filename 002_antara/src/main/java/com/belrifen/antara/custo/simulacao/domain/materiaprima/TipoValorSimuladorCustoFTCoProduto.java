/*
 * Lists the value types for raw-material cost, each with a two-letter code and a message key.
 * SimuladorCustoFTMateriaPrimaCustoService picks the ProdutoValorMoeda getter from this type.
 */
package com.belrifen.antara.custo.simulacao.domain.materiaprima;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoValorSimuladorCustoFTCoProduto implements EnumDomain {

    CUSTO_MEDIO(
            "CM",
            "CUSTO_MEDIO"),
    VALOR_REPOSICAO(
            "VR",
            "VALOR_REPOSICAO"),

    VALOR_ULTIMA_COMPRA(
            "UC",
            "VALOR_ULTIMA_COMPRA"),

    /**
     * No getter matches this constant, and it has no counterpart in the chemical enum.
     * updateCustoMateriaPrima returns without changing the cost when it sees it.
     */
    VALOR_PROXIMA_COMPRA(
            "PC",
            "VALOR_PROXIMA_COMPRA");

    private String value;
    private String meaning;

    private TipoValorSimuladorCustoFTCoProduto(String value, String meaning) {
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
