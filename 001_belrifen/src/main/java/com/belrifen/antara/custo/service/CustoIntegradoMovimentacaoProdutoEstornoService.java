package com.belrifen.antara.custo.service;

import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a product movement (pallet and romaneio receipts).
 */
@AntaraService("custoIntegradoMovimentacaoPodutoEstornoService")
public class CustoIntegradoMovimentacaoProdutoEstornoService extends AbstractCustoIntegradoEstornoService<MovimentacaoProduto> {
}
