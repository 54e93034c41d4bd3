/*
 * Report choices for semi-finished classification, each with a single-digit code from "1" to "7"
 * returned by getValue. Both toString methods pick the label by switching on the constant and
 * looking up a fixed message key in DefaultMessages on every call, so the stored meaning is
 * consulted only by the default branch. The Locale overload passes the given locale to each
 * lookup. POOL_RATE_COMPUTATION is the one constant whose label is a literal, identical for every
 * locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OpcaoRelatorioClassificacaoSemiAcabado implements EnumDomain {
    CLASSIFICACAO_SEMI_ACABADO("1", DefaultMessages.get("CLASSIFICACAO_SEMI_ACABADO")),
    POOL_RATE_COMPUTATION("2", "Pool Rate Computation"),
    CUSTO_CLASSIFICACAO_SEMI_ACABADO("3", DefaultMessages.get("CUSTO_CLASSIFICACAO_SEMI_ACABADO")),
    BASE_AVALIACAO_CUSTO_PRODUTO_ELABORACAO("4", DefaultMessages.get("BASE_AVALIACAO_CUSTO_PRODUTO_ELABORACAO")),
    VALORIZACAO_PRODUTO_ELABORACAO_SEMI_ACABADO("5", DefaultMessages.get("VALORIZACAO_PRODUTO_ELABORACAO_SEMI_ACABADO")),
    RENTABILIDADE_OP_ACABADO("6", DefaultMessages.get("RENTABILIDADE_OP_ACABADO")),
    VALOR_VENDA_ESTIMADO("7", DefaultMessages.get("VALOR_VENDA_ESTIMADO"));


    private String value;
    /**
     * Text resolved once at class initialization. The switch in toString fetches by key instead,
     * so this field is read only when no case matches.
     */
    private String meaning;


    OpcaoRelatorioClassificacaoSemiAcabado(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // Every current constant has a case, so the default branch runs only for a constant added
        // without one.
        switch (this) {
            case CLASSIFICACAO_SEMI_ACABADO:
                return DefaultMessages.get("CLASSIFICACAO_SEMI_ACABADO");
            case POOL_RATE_COMPUTATION:
                return "Pool Rate Computation";
            case CUSTO_CLASSIFICACAO_SEMI_ACABADO:
                return DefaultMessages.get("CUSTO_CLASSIFICACAO_SEMI_ACABADO");
            case BASE_AVALIACAO_CUSTO_PRODUTO_ELABORACAO:
                return DefaultMessages.get("BASE_AVALIACAO_CUSTO_PRODUTO_ELABORACAO");
            case VALORIZACAO_PRODUTO_ELABORACAO_SEMI_ACABADO:
                return DefaultMessages.get("VALORIZACAO_PRODUTO_ELABORACAO_SEMI_ACABADO");
            case RENTABILIDADE_OP_ACABADO:
                return DefaultMessages.get("RENTABILIDADE_OP_ACABADO");
            case VALOR_VENDA_ESTIMADO:
                return DefaultMessages.get("VALOR_VENDA_ESTIMADO");
            default:
                return DefaultMessages.get(this.meaning);
        }
    }

    /**
     * Same mapping as toString, but each keyed lookup uses the caller's locale. For example,
     * VALOR_VENDA_ESTIMADO returns DefaultMessages.get("VALOR_VENDA_ESTIMADO", locale).
     */
    public String toString(Locale locale) {
        switch (this) {
            case CLASSIFICACAO_SEMI_ACABADO:
                return DefaultMessages.get("CLASSIFICACAO_SEMI_ACABADO", locale);
            case POOL_RATE_COMPUTATION:
                return "Pool Rate Computation";
            case CUSTO_CLASSIFICACAO_SEMI_ACABADO:
                return DefaultMessages.get("CUSTO_CLASSIFICACAO_SEMI_ACABADO", locale);
            case BASE_AVALIACAO_CUSTO_PRODUTO_ELABORACAO:
                return DefaultMessages.get("BASE_AVALIACAO_CUSTO_PRODUTO_ELABORACAO", locale);
            case VALORIZACAO_PRODUTO_ELABORACAO_SEMI_ACABADO:
                return DefaultMessages.get("VALORIZACAO_PRODUTO_ELABORACAO_SEMI_ACABADO", locale);
            case RENTABILIDADE_OP_ACABADO:
                return DefaultMessages.get("RENTABILIDADE_OP_ACABADO", locale);
            case VALOR_VENDA_ESTIMADO:
                return DefaultMessages.get("VALOR_VENDA_ESTIMADO", locale);

            default:
                return DefaultMessages.get(this.meaning);
        }
    }

}
