/*
 * Adapts a production-order declassification into the co-product future-stock parameter:
 * createEfetivacao sets the save origin and createCancelamento the cancel origin, then
 * paraDesclassificacaoOP attaches the declassification, and getOrdemProducao takes the order from
 * it.
 */
package com.belrifen.antara.materiais.estoquefuturo.adapters;

import com.belrifen.antara.enums.OrigemProcessamentoCoProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;

public class EstoqueFuturoCoProdutoDesclassificacaoOP extends AbstractEstoqueFuturoCoProdutoParam {

    private DesclassificacaoOP desclassificacaoOP;

    public EstoqueFuturoCoProdutoDesclassificacaoOP(OrigemProcessamentoCoProduto origemProcessamentoCoProduto) {
        super(origemProcessamentoCoProduto);
    }

    public static EstoqueFuturoCoProdutoDesclassificacaoOP createEfetivacao() {
        return new EstoqueFuturoCoProdutoDesclassificacaoOP(OrigemProcessamentoCoProduto.SALVAR_DESCLASSIFICACAO_OP);
    }

    public static EstoqueFuturoCoProdutoDesclassificacaoOP createCancelamento() {
        return new EstoqueFuturoCoProdutoDesclassificacaoOP(OrigemProcessamentoCoProduto.CANCELAR_DESCLASSIFICACAO_OP);
    }

    /**
     * Changes this instance and returns it, so calling it again on the same object replaces the
     * attached declassification.
     */
    public EstoqueFuturoCoProdutoDesclassificacaoOP paraDesclassificacaoOP(DesclassificacaoOP desclassificacaoOP) {
        this.desclassificacaoOP = desclassificacaoOP;
        return this;
    }

    /**
     * Reads the order through the attached declassification, so paraDesclassificacaoOP has to run
     * before this.
     */
    @Override
    public OrdemProducao getOrdemProducao() {
        return this.desclassificacaoOP.getOrdemProducao();
    }
}
