/*
 * Step a caller supplies to processarMovimento, run after validation.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;

public interface MovimentoFornecedorStrategy {
	void process(MovimentoFornecedor movimento);
}
