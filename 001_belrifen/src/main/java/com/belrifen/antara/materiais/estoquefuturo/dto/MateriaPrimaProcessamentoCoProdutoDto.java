/*
 * Holds a Produto together with a Double share value, with no checks, so either field reads null
 * until set.
 */
package com.belrifen.antara.materiais.estoquefuturo.dto;

import com.belrifen.antara.materiais.estoque.domain.Produto;

public class MateriaPrimaProcessamentoCoProdutoDto {

    private Produto produto;
    /**
     * Boxed Double, so an unset share is null, not zero; callers that unbox it must check first.
     */
    private Double peParticipacao;

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public Double getPeParticipacao() {
        return peParticipacao;
    }

    public void setPeParticipacao(Double peParticipacao) {
        this.peParticipacao = peParticipacao;
    }
}
