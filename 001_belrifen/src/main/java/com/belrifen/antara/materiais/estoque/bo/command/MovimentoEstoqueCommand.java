/*
 * Contract for commands that apply one stock movement.
 */
package com.belrifen.antara.materiais.estoque.bo.command;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

public interface MovimentoEstoqueCommand {

    void execute(MovimentoEstoque movimentoEstoque);
}
