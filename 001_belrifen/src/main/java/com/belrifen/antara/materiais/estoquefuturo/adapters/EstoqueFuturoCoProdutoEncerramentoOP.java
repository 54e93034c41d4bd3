/*
 * Adapts the closing of a production order into the same parameter shape: the factories fix the
 * save-closing or cancel-closing origin, paraEncerramentoOP stores the closing record, and
 * getOrdemProducao returns that record's order.
 */
package com.belrifen.antara.materiais.estoquefuturo.adapters;

import com.belrifen.antara.enums.OrigemProcessamentoCoProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;

public class EstoqueFuturoCoProdutoEncerramentoOP extends AbstractEstoqueFuturoCoProdutoParam {

    private EncerramentoOP encerramentoOP;

    public EstoqueFuturoCoProdutoEncerramentoOP(OrigemProcessamentoCoProduto origemProcessamentoCoProduto) {
        super(origemProcessamentoCoProduto);
    }

    /**
     * Sets origin SALVAR_ENCERRAMENTO_OP; the closing record still has to be attached with
     * paraEncerramentoOP.
     */
    public static EstoqueFuturoCoProdutoEncerramentoOP createEfetivacao() {
        return new EstoqueFuturoCoProdutoEncerramentoOP(OrigemProcessamentoCoProduto.SALVAR_ENCERRAMENTO_OP);
    }

    public static EstoqueFuturoCoProdutoEncerramentoOP createCancelamento() {
        return new EstoqueFuturoCoProdutoEncerramentoOP(OrigemProcessamentoCoProduto.CANCELAR_ENCERRAMENTO_OP);
    }

    public EstoqueFuturoCoProdutoEncerramentoOP paraEncerramentoOP(EncerramentoOP encerramentoOP) {
        this.encerramentoOP = encerramentoOP;
        return this;
    }

    /**
     * Delegates to the stored closing record, so it depends on paraEncerramentoOP having been
     * called first.
     */
    @Override
    public OrdemProducao getOrdemProducao() {
        return this.encerramentoOP.getOrdemProducao();
    }
}
