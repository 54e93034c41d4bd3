/*
 * Codes the eight ways a classifier and product breakdown can be presented: codes "1" to "4" are
 * the NORMAL layouts and "5" to "8" the GRAFICO ones, each with its own message key. value turns a
 * stored code back into a constant. Both toString variants translate the key through
 * DefaultMessages on every call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 *
 * <p>
 * Representa o tipo de classificação dada a um conjunto de classificadores e produtos.
 * <p>
 *
 */
public enum ClassificacaoByClassificadorProdutoType implements EnumDomain {

    NORMAL_CLASSIFICADOR_PRODUTO ("1", "NORMAL_CLASSIFICADOR_PRODUTO"),
    NORMAL_PRODUTO_CLASSIFICADOR ("2", "NORMAL_PRODUTO_CLASSIFICADOR"),
    NORMAL_TOTAL_CLASSIFICADOR ("3", "NORMAL_TOTAL_CLASSIFICADOR"),
    NORMAL_TOTAL_PRODUTO ("4", "NORMAL_TOTAL_PRODUTO"),

    GRAFICO_CLASSIFICADOR_PRODUTO ("5", "GRAFICO_CLASSIFICADOR_PRODUTO"),
    GRAFICO_PRODUTO_CLASSIFICADOR ("6", "GRAFICO_PRODUTO_CLASSIFICADOR"),
    GRAFICO_TOTAL_CLASSIFICADOR ("7", "GRAFICO_TOTAL_CLASSIFICADOR"),
    GRAFICO_TOTAL_PRODUTO ("8", "GRAFICO_TOTAL_PRODUTO");

    private String value;
    private String meaning;

    private ClassificacaoByClassificadorProdutoType(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Same lookup as toString, but with an explicit locale passed to DefaultMessages.
     */
    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    /**
     * Scans values() in order; for example "6" returns GRAFICO_PRODUTO_CLASSIFICADOR, while an
     * unknown code or null returns null.
     */
    public static ClassificacaoByClassificadorProdutoType value(String value) {
        for (ClassificacaoByClassificadorProdutoType bean : values()) {
            if (bean.getValue().equals(value))
                return bean;
        }
        return null;
    }

}
