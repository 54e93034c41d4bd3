/*
 * Contract for checking, after a stock movement, whether on-hand stock plus pending purchase
 * orders lies outside the product's minimum and maximum limits.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo.estoqueMaximoMinimo;

import com.belrifen.antara.materiais.estoque.bo.saldo.SaldoLocal;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

public interface EstoqueMaximoMinimoComPedidoCompraService {

	void verificaQuantidadeEmEstoqueComSaldoPedidoCompra(MovimentoEstoque movimentoEstoque, SaldoLocal saldoLocal);
	
}
