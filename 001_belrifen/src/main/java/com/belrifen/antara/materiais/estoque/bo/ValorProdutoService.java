package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.materiais.estoque.bo.saldo.Balance;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

/**
 * Updates a product's stored values from a stock movement and its resulting balance.
 */
public interface ValorProdutoService {

	

	/**
	 * Atualiza o valor do produto baseado no movimento de estoque.
	 * 
	 * @param movimentoEstoque
	 * @param balance
	 */
	void atualizarValoresProduto(MovimentoEstoque movimentoEstoque, Balance balance);

		
	
}
