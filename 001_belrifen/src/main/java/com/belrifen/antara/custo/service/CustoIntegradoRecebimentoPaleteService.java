package com.belrifen.antara.custo.service;

import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.business.annotation.AntaraService;

/**
 * Receiving a pallet: the cost of what was moved goes to what was received.
 */
@AntaraService("custoIntegradoRecebimentoPaleteService")
public class CustoIntegradoRecebimentoPaleteService extends AbstractCustoIntegradoGeracaoService<MovimentacaoProduto> {

	/**
	 * The cost of what was moved goes to what was received.
	 */
	@Override
	protected boolean isTransformacao() {
		return true;
	}

	@Override
	protected TipoCustoSaida getTipoCustoSaida() {
		return TipoCustoSaida.RECEBIMENTO_PALETE;
	}
}
