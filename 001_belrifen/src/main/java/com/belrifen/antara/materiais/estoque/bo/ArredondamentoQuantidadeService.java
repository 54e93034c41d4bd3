/*
 * Contract for adjusting a stock movement's quantities in place by rounding.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

public interface ArredondamentoQuantidadeService {
	
	public void execute(MovimentoEstoque movimento);

}
