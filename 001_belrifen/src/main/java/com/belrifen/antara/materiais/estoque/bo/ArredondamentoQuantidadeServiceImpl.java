/*
 * Rounds a movement's managerial quantity in place using the product's managerial unit of measure,
 * leaving the main quantity alone.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class ArredondamentoQuantidadeServiceImpl implements ArredondamentoQuantidadeService {
	
	@Override
	public void execute(MovimentoEstoque movimentoEstoque) {
		Produto produto = movimentoEstoque.getProduto();
		// Rounding applies only when the managerial unit differs from the main unit and that unit
		// is flagged for decimal rounding; otherwise qtMovimentoGer is left exactly as given.
		if(possuiUnidadesDiferentes(produto) && unidadeGerencialPossuirArredondamento(produto)){
			UnidadeMedida unidadeMedidaGerencial = produto.getUnidadeMedidaGerencial();
			Double roundedValue = unidadeMedidaGerencial.roundedValue(movimentoEstoque.getQtMovimentoGer());
			movimentoEstoque.setQtMovimentoGer(roundedValue);
		}
	}
	
	private boolean unidadeGerencialPossuirArredondamento(Produto produto) {
		return produto.getUnidadeMedidaGerencial().usesArredondamentoDecimal();
	}

	private boolean possuiUnidadesDiferentes(Produto produto) {
		return !produto.getUnidadeMedida().equals(produto.getUnidadeMedidaGerencial());
	}
	
}
