/*
 * Drives a MovimentoEstoqueBuilder in a fixed order and returns the movement it built. The main
 * movement comes first, then zeroed default currency movements. Purchase currency movements are
 * added only when the operation updates value and is a purchase.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class MovimentoEstoqueBuilderCommand{

	public MovimentoEstoque execute(MovimentoEstoqueBuilder builder) {

		// This call must come first, because the operation read below comes from the movement it
		// builds.
		builder.buildMovimentoEstoque();

		MovimentoEstoque movimentoEstoque = builder.getResult();
		OperacaoEstoque operacaoEstoque = movimentoEstoque.getOperacaoEstoque();

		if (operacaoEstoque.atualizaValor()) {
			builder.buildDefaultMovimentosEstoquesMoedasZerado();
			if (operacaoEstoque.isCompra()) {
				builder.buildMovimentosComprasMoedas();
			}
		} else {
			builder.buildDefaultMovimentosEstoquesMoedasZerado();
		}

		return builder.getResult();

	}

}
