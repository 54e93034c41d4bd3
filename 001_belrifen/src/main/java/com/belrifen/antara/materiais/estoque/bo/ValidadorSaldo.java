/*
 * Contract for checking a stock movement against a location balance, with a rule break signalled
 * by throwing.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.materiais.estoque.bo.saldo.LocationBalance;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

public interface ValidadorSaldo {
	
	public void validarSaldo( MovimentoEstoque movimentoEstoque, LocationBalance saldo);
	
}
