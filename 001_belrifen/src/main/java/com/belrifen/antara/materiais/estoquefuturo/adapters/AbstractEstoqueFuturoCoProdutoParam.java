/*
 * Base for the parameter objects that tell co-product future-stock processing which operation
 * triggered it; each subclass fixes the origin at construction and supplies the production order
 * from its own source.
 */
package com.belrifen.antara.materiais.estoquefuturo.adapters;

import com.belrifen.antara.enums.OrigemProcessamentoCoProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public abstract class AbstractEstoqueFuturoCoProdutoParam {

    private OrigemProcessamentoCoProduto origemProcessamentoCoProduto;

    public abstract OrdemProducao getOrdemProducao();

    public AbstractEstoqueFuturoCoProdutoParam(OrigemProcessamentoCoProduto origemProcessamentoCoProduto) {
        this.origemProcessamentoCoProduto = origemProcessamentoCoProduto;
    }

    public OrigemProcessamentoCoProduto getOrigemProcessamentoCoProduto() {
        return origemProcessamentoCoProduto;
    }

}
