/*
 * Movement cost-value types whose codes "1" to "3" match those of TipoCustoProdutoValorMoeda,
 * though the meaning keys differ; toString translates them via DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoCustoValor implements EnumDomain {

    CUSTO_MEDIO("1","CUSTO_MEDIO_MOVIMENTO"),
    VALOR_REPOSICAO("2","VALOR_REPOSICAO_MOVIMENTO"),
    VALOR_ULTIMA_COMPRA("3","VALOR_ULTIMA_COMPRA_MOVIMENTO");

    private String value;
    private String meaning;

    TipoCustoValor(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Checks each constant by identity and returns its TipoValorCusto counterpart; with all three
     * covered, the trailing null is reached by no current constant.
     */
    public TipoValorCusto toTipoValorCusto() {
        if (TipoCustoValor.CUSTO_MEDIO == this) {
            return TipoValorCusto.CUSTO_MEDIO;
        } else if (TipoCustoValor.VALOR_REPOSICAO == this) {
            return TipoValorCusto.VALOR_REPOSICAO;
        } else if (TipoCustoValor.VALOR_ULTIMA_COMPRA == this) {
            return TipoValorCusto.VALOR_ULTIMA_COMPRA;
        }
        return null;
    }

}
