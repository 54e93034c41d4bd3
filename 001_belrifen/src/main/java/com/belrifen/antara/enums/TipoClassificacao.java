/*
 * Names the classification, reclassification and repackaging operations by one-letter code.
 * toString resolves the stored key on every call, and getMeaningKey exposes the raw key for
 * callers that do their own lookup. tipoClassificacaoEnum builds a Domain of all three operations,
 * and value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoClassificacao implements EnumDomain {

    CLASSIFICACAO("C","CLASSIFICACAO"),
    RECLASSIFICACAO("R","RECLASSIFICACAO"),
    REEMPACOTAMENTO("P","REEMPACOTAMENTO");

    private String value;
    private String meaningKey;

    TipoClassificacao(String value, String meaningKey) {
        this.value = value;
        this.meaningKey = meaningKey;
    }

    /**
     * Labels are looked up with the same keys the constants store, in declaration order.
     */
    public static Domain tipoClassificacaoEnum(){
        return new Domain(new TipoClassificacao[]{CLASSIFICACAO, RECLASSIFICACAO, REEMPACOTAMENTO},
                new String[]{DefaultMessages.get("CLASSIFICACAO"), DefaultMessages.get("RECLASSIFICACAO"), DefaultMessages.get("REEMPACOTAMENTO")});
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaningKey);
    }

    public String getMeaningKey() {
        return meaningKey;
    }

    /**
     * Returns the first constant whose code equals the argument, or null when none does, including
     * for null. For example, "P" yields REEMPACOTAMENTO.
     */
    public static TipoClassificacao value(final String value) {
        for (TipoClassificacao bean : TipoClassificacao.values()) {
            if (bean.getValue().equals(value)) {
                return bean;
            }
        }
        return null;
    }
}
