/*
 * Parameter for scheduling or unscheduling a production order, where the order is held directly
 * instead of being reached through another record; createProgramacao and createDesprogramacao set
 * the origin and paraOP stores the order.
 */
package com.belrifen.antara.materiais.estoquefuturo.adapters;

import com.belrifen.antara.enums.OrigemProcessamentoCoProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public class EstoqueFuturoCoProdutoProgramacaoOP extends AbstractEstoqueFuturoCoProdutoParam {

    private OrdemProducao ordemProducao;

    public EstoqueFuturoCoProdutoProgramacaoOP(OrigemProcessamentoCoProduto origemProcessamentoCoProduto) {
        super(origemProcessamentoCoProduto);
    }

    public static EstoqueFuturoCoProdutoProgramacaoOP createProgramacao() {
        return new EstoqueFuturoCoProdutoProgramacaoOP(OrigemProcessamentoCoProduto.PROGRAMACAO);
    }

    public static EstoqueFuturoCoProdutoProgramacaoOP createDesprogramacao() {
        return new EstoqueFuturoCoProdutoProgramacaoOP(OrigemProcessamentoCoProduto.DESPROGRAMACAO);
    }

    /**
     * Stores the order and returns this so it can be chained after a factory.
     */
    public EstoqueFuturoCoProdutoProgramacaoOP paraOP(OrdemProducao ordemProducao) {
        this.ordemProducao = ordemProducao;
        return this;
    }

    /**
     * Returns the stored order as it is, which stays null until paraOP runs.
     */
    @Override
    public OrdemProducao getOrdemProducao() {
        return this.ordemProducao;
    }
}
