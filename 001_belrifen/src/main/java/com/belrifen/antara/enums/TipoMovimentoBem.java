/*
 * Fixed-asset movement kinds, each with a two-letter code and a label resolved from
 * DefaultMessages when the enum initializes. tipoMovimentoBem builds a Domain listing every
 * constant in declaration order, each labelled "code - label", for example "SI - " followed by the
 * resolved text. getValue returns the code and toString only the label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoMovimentoBem implements EnumDomain {
    
    SALDO_INICIAL_DE_BENS_IMOBILIZADOS("SI", DefaultMessages.get("SALDO_INICIAL_DE_BENS_IMOBILIZADOS")),
    IMOBILIZACAO_DE_BEM_INDIVIDUAL("IM", DefaultMessages.get("IMOBILIZACAO_DE_BEM_INDIVIDUAL")),
    /**
     * The label key differs from the constant name by a "_-_COMPONENTE" suffix; the key, not the
     * name, decides the text shown.
     */
    IMOBILIZACAO_EM_ANDAMENTO("IA", DefaultMessages.get("IMOBILIZACAO_EM_ANDAMENTO_-_COMPONENTE")),
    CONCLUSAO_DE_IMOBILIZACAO_EM_ANDAMENTO("CI", DefaultMessages.get("CONCLUSAO_DE_IMOBILIZACAO_EM_ANDAMENTO")),
    IMOBILIZACAO_ORIUNDA_DE_ATIVO_CIRCULANTE("MC", DefaultMessages.get("IMOBILIZACAO_ORIUNDA_DE_ATIVO_CIRCULANTE")),
    /**
     * Its label key adds "_-_FIM_DO_PERIODO_DE_APROPRIACAO" to the name and does not match the
     * constant, so renaming one does not affect the other.
     */
    BAIXA_DO_BEM("BA", DefaultMessages.get("BAIXA_DO_BEM_-_FIM_DO_PERIODO_DE_APROPRIACAO")),
    ALIENACAO_OU_TRANSFERENCIA("AT", DefaultMessages.get("ALIENACAO_OU_TRANSFERENCIA")),
    PERECIMENTO_ESTRAVIO_OU_DETERIORACAO("PE", DefaultMessages.get("PERECIMENTO_ESTRAVIO_OU_DETERIORACAO")),
    OUTRAS("OT", DefaultMessages.get("OUTRAS"));
    
    private String value;
    private String meaning;

    private TipoMovimentoBem(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }
    
    /**
     * Reads each constant's private value and meaning fields directly to form "code - label"
     * strings. The two arrays are parallel, so a new constant must be added at the same position
     * in both.
     */
    public static Domain tipoMovimentoBem() {
        return new Domain(
                new TipoMovimentoBem[]{
                    SALDO_INICIAL_DE_BENS_IMOBILIZADOS,
                    IMOBILIZACAO_DE_BEM_INDIVIDUAL,
                    IMOBILIZACAO_EM_ANDAMENTO,
                    CONCLUSAO_DE_IMOBILIZACAO_EM_ANDAMENTO,
                    IMOBILIZACAO_ORIUNDA_DE_ATIVO_CIRCULANTE,
                    BAIXA_DO_BEM,
                    ALIENACAO_OU_TRANSFERENCIA,
                    PERECIMENTO_ESTRAVIO_OU_DETERIORACAO,
                    OUTRAS},
                new String[]{
                    SALDO_INICIAL_DE_BENS_IMOBILIZADOS.value+" - "+SALDO_INICIAL_DE_BENS_IMOBILIZADOS.meaning,
                    IMOBILIZACAO_DE_BEM_INDIVIDUAL.value+" - "+IMOBILIZACAO_DE_BEM_INDIVIDUAL.meaning,
                    IMOBILIZACAO_EM_ANDAMENTO.value+" - "+IMOBILIZACAO_EM_ANDAMENTO.meaning,
                    CONCLUSAO_DE_IMOBILIZACAO_EM_ANDAMENTO.value+" - "+CONCLUSAO_DE_IMOBILIZACAO_EM_ANDAMENTO.meaning,
                    IMOBILIZACAO_ORIUNDA_DE_ATIVO_CIRCULANTE.value+" - "+IMOBILIZACAO_ORIUNDA_DE_ATIVO_CIRCULANTE.meaning,
                    BAIXA_DO_BEM.value+" - "+BAIXA_DO_BEM.meaning,
                    ALIENACAO_OU_TRANSFERENCIA.value+" - "+ALIENACAO_OU_TRANSFERENCIA.meaning,
                    PERECIMENTO_ESTRAVIO_OU_DETERIORACAO.value+" - "+PERECIMENTO_ESTRAVIO_OU_DETERIORACAO.meaning,
                    OUTRAS.value+" - "+OUTRAS.meaning}
                );
    }

    @Override
    public String getValue() {
        return value;
    }
    
    @Override
    public String toString() {
        return meaning;
    }
}
