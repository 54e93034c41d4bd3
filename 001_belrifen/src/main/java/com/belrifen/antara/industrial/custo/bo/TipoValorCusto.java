/*
 * Lists the kinds of product value used for cost, offers a labelled subset of them for integrated
 * cost, and says which kinds count as a product value in currency, for one kind or for a whole
 * set.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.domain.Domain;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.Set;

// Tipos de valores para produtos
public enum TipoValorCusto implements Serializable {
    VALOR_REQUISICAO,
    VALOR_REPOSICAO,
    VALOR_ULTIMA_COMPRA,
    VALOR_PRECO_A_VISTA,
    VALOR_PRECO_LISTA,
    VALOR_PRECO_ESPECIAL,
    CUSTO_MEDIO,
    VALOR_INDICE_ECONOMICO;

    /**
     * Pairs four constants with labels fetched from DefaultMessages under the same constant names;
     * the two arrays are matched by position, so reordering one means reordering the other.
     */
    public static Domain getDomainToCustoIntegrado(){
        return new Domain(new TipoValorCusto[] {TipoValorCusto.CUSTO_MEDIO, TipoValorCusto.VALOR_REPOSICAO, TipoValorCusto.VALOR_REQUISICAO, TipoValorCusto.VALOR_ULTIMA_COMPRA},new String[] {DefaultMessages.get("CUSTO_MEDIO"), DefaultMessages.get("VALOR_REPOSICAO"), DefaultMessages.get("VALOR_REQUISICAO"), DefaultMessages.get("VALOR_ULTIMA_COMPRA")});
    }

    /**
     * Stops at the first kind that isProdutoValorMoeda accepts, so {VALOR_REQUISICAO, CUSTO_MEDIO}
     * gives TRUE; an empty set gives FALSE.
     */
    public static Boolean hasProdutoValorMoeda(Set<TipoValorCusto> tiposValoresProdutos){
        for(final TipoValorCusto tipoValorProduto : tiposValoresProdutos){
            if(isProdutoValorMoeda(tipoValorProduto)){
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Six kinds give TRUE; VALOR_REQUISICAO gives FALSE, and so does VALOR_INDICE_ECONOMICO, which
     * has no case and reaches the final return. A null argument throws NullPointerException at the
     * switch.
     */
    public static Boolean isProdutoValorMoeda(final TipoValorCusto tipoValorProduto){
        switch(tipoValorProduto){
            case VALOR_PRECO_A_VISTA:
                return Boolean.TRUE;
            case VALOR_PRECO_ESPECIAL:
                return Boolean.TRUE;
            case VALOR_PRECO_LISTA:
                return Boolean.TRUE;
            case VALOR_REPOSICAO:
                return Boolean.TRUE;
            case VALOR_ULTIMA_COMPRA:
                return Boolean.TRUE;
            case CUSTO_MEDIO:
                return Boolean.TRUE;
            case VALOR_REQUISICAO:
                return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

}
