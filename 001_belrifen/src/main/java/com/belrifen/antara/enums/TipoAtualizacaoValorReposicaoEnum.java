/*
 * Two ways of updating the replacement value, stored as the three-letter codes "PVM" and "AVG",
 * with the message key resolved on each toString call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoAtualizacaoValorReposicaoEnum implements EnumDomain {

    PRODUTO_VALOR_MOEDA("PVM", "PRODUTO_VALOR_MOEDA"),
    MEDIA_DOS_MOVIMENTOS_ESTOQUE("AVG", "MEDIA_DOS_MOVIMENTOS_ESTOQUE");

    private String value;
    private String meaningKey;

    /**
     * The value is the stored code, and meaningKey is only a lookup key, never shown as is.
     */
    private TipoAtualizacaoValorReposicaoEnum(String value, String meaningKey) {
        this.value = value;
        this.meaningKey = meaningKey;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaningKey);
    }

}
