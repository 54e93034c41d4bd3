/*
 * Maps each Produto to its ValoresCusto, which in turn maps a TipoValorCusto to a ValoresCustoIdx
 * holding a BigDecimal per ParametroIndexador. The lookups walk these three levels and fall back
 * to an empty ValoresCustoIdx or to zero, so a missing product, type or indexer yields a default
 * instead of null.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.industrial.custo.bo.TipoValorCusto;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.math.BigDecimal;

public class ListaValoresProdutos extends AbstractValoresProdutos<Produto,ValoresCusto>{

    public void addProduto(Produto produto, ValoresCusto valoresProduto){
        put(produto,valoresProduto);
    }

    public ValoresCusto getValoresProduto(Produto produto){
        return get(produto);
    }



    /**
     * On a miss this returns a new, empty ValoresCustoIdx that is never put into the map, so any
     * entries added to it are not kept here.
     */
    public ValoresCustoIdx getValoresProduto(Produto produto, TipoValorCusto tipoValorCusto){
        if(containsKey(produto)){
            ValoresCusto valoresProduto = get(produto);
            if(valoresProduto.containsKey(tipoValorCusto)){
              return valoresProduto.getValoresCusto(tipoValorCusto);
            }
        }
        return new ValoresCustoIdx();
    }

    public BigDecimal getValorProduto(Produto produto, TipoValorCusto tipoValorCusto, ParametroIndexador parametroIndexador) {
        ValoresCustoIdx valoresProdutoIdx = getValoresProduto(produto,tipoValorCusto);
        if(valoresProdutoIdx.containsKey(parametroIndexador)){
            return valoresProdutoIdx.get(parametroIndexador);
        }
        // Returns zero as a BigDecimal with scale 0 when the product, the type or the indexer is
        // absent.
        return new BigDecimal(0);
    }

}
