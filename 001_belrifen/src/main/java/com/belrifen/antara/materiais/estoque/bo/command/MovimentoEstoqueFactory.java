/*
 * Contract for building, from a given stock movement, the movement returned by
 * criarMovimentoEstorno.
 */
package com.belrifen.antara.materiais.estoque.bo.command;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

public interface MovimentoEstoqueFactory<T> {

    public MovimentoEstoque criarMovimentoEstorno(MovimentoEstoque movimentoEstoque);
}
