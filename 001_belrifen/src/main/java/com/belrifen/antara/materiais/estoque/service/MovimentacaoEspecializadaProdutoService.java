/*
 * Contract for running a product movement's specialized stock effects and for reversing them for
 * that same movement.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;

public interface MovimentacaoEspecializadaProdutoService {
	public void executeMovimentacaoEspecializada(MovimentacaoProduto movimentacaoProduto);
	public void executeEstornoMovimentacaoEspecializada(MovimentacaoProduto movimentacaoProduto);
}
