/*
 * Product cost bases in currency, each with a numeric-string code and a message key that toString
 * translates through DefaultMessages. getFromValue turns a stored code back into a constant, and
 * toTipoValorCustoFormacaoPrecoVenda carries it over to the sales-price formation enum.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoCustoProdutoValorMoeda implements EnumDomain {

    CUSTO_MEDIO("1","CUSTO_MEDIO"),
    VALOR_REPOSICAO("2","VALOR_REPOSICAO"),
    VALOR_ULTIMA_COMPRA("3","VALOR_ULTIMA_COMPRA");

    private String value;
    private String meaning;

    TipoCustoProdutoValorMoeda(String value, String meaning) {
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
     * Maps each constant to its counterpart; the default branch is unreachable while the switch
     * covers all three constants.
     */
    public TipoValorCustoFormacaoPrecoVenda toTipoValorCustoFormacaoPrecoVenda() {
        switch (this) {
            case CUSTO_MEDIO:
                return TipoValorCustoFormacaoPrecoVenda.CUSTO_MEDIO;
            case VALOR_REPOSICAO:
                return TipoValorCustoFormacaoPrecoVenda.CUSTO_PRECO_REPOSICAO;
            case VALOR_ULTIMA_COMPRA:
                return TipoValorCustoFormacaoPrecoVenda.CUSTO_ULTIMA_COMPRA;
            default:
                return null;
        }
    }
    
    /**
     * Linear scan over values(); null, or an unmatched code such as "4", returns null.
     */
    public static TipoCustoProdutoValorMoeda getFromValue(String value) {
    	if (value == null)
    		return null;
    	for (TipoCustoProdutoValorMoeda tipo : TipoCustoProdutoValorMoeda.values()) {
    		if (value.equals(tipo.getValue()))
    			return tipo;
    	}
    	return null;
    }

}
