/*
 * Contract for checking a stock movement's company balance against the product's minimum and
 * maximum; the implementation computes a null LocationBalance itself.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo.estoqueMaximoMinimo;

import com.belrifen.antara.materiais.estoque.bo.saldo.LocationBalance;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

public interface EstoqueMaximoMinimoService {

	void verificaQuantidadeEmEstoque(MovimentoEstoque movimentoEstoque, LocationBalance locationBalance);
	
}
