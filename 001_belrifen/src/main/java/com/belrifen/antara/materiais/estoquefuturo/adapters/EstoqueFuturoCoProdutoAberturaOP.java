/*
 * Wraps an order-opening record as a co-product future-stock parameter: the two factories pick the
 * origin (release of the order or cancellation of its opening), paraAberturaOP attaches the
 * record, and getOrdemProducao reads the order through it.
 */
package com.belrifen.antara.materiais.estoquefuturo.adapters;

import com.belrifen.antara.enums.OrigemProcessamentoCoProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public class EstoqueFuturoCoProdutoAberturaOP extends AbstractEstoqueFuturoCoProdutoParam {

    private AberturaOP aberturaOP;

    public EstoqueFuturoCoProdutoAberturaOP(OrigemProcessamentoCoProduto origemProcessamentoCoProduto) {
        super(origemProcessamentoCoProduto);
    }

    public static EstoqueFuturoCoProdutoAberturaOP createAbertura() {
        return new EstoqueFuturoCoProdutoAberturaOP(OrigemProcessamentoCoProduto.LIBERACAO_OP);
    }

    public static EstoqueFuturoCoProdutoAberturaOP createCancelamentoAbertura() {
        return new EstoqueFuturoCoProdutoAberturaOP(OrigemProcessamentoCoProduto.CANCELAMENTO_ABERTURA_OP);
    }

    /**
     * Returns this so it can be chained after a factory call, as in
     * createAbertura().paraAberturaOP(abertura).
     */
    public EstoqueFuturoCoProdutoAberturaOP paraAberturaOP(AberturaOP aberturaOP) {
        this.aberturaOP = aberturaOP;
        return this;
    }

    /**
     * Reads the order from the attached opening record, so paraAberturaOP has to run before this.
     */
    @Override
    public OrdemProducao getOrdemProducao() {
        return this.aberturaOP.getOrdemProducao();
    }
}
