/*
 * Contract for setting the value of a stock movement from the product's current balance.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.materiais.estoque.bo.saldo.Balance;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

public interface CalculadorValorMovimento {

	void calcular(MovimentoEstoque movimentoEstoque, Balance saldoAtual);
	
}
