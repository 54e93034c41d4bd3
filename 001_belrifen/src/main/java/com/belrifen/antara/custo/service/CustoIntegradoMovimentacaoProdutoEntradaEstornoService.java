package com.belrifen.antara.custo.service;

import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a product movement entry (balance regularization of an order).
 */
@AntaraService("custoIntegradoMovimentacaoProdutoEntradaEstornoService")
public class CustoIntegradoMovimentacaoProdutoEntradaEstornoService extends AbstractCustoIntegradoEstornoService<MovimentacaoProduto> {
}
