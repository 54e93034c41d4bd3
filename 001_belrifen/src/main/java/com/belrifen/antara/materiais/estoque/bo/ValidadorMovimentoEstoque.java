/*
 * Single method each stock movement validator implements to check a movement.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

public interface ValidadorMovimentoEstoque {
	
	public void validar(MovimentoEstoque movimentoEstoque);
	
}
