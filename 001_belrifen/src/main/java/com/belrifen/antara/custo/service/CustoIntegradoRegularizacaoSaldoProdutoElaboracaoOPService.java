package com.belrifen.antara.custo.service;

import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.business.annotation.AntaraService;

/**
 * Regularizing the balance of a product in process: entries come in at their stock value, exits leave at cost.
 */
@AntaraService("custoIntegradoRegularizacaoSaldoProdutoElaboracaoOPService")
public class CustoIntegradoRegularizacaoSaldoProdutoElaboracaoOPService extends AbstractCustoIntegradoGeracaoService<MovimentacaoProduto> {
}
