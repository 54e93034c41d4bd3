package com.belrifen.antara.custo.service;

import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.business.annotation.AntaraService;

/**
 * Receiving a transfer romaneio: the cost of what was sent goes to what was received.
 */
@AntaraService("custoIntegradoRecebimentoRomaneioService")
public class CustoIntegradoRecebimentoRomaneioService extends AbstractCustoIntegradoGeracaoService<MovimentacaoProduto> {

	@Override
	protected boolean isTransformacao() {
		return true;
	}

	/**
	 * Romaneio receipts are tagged with the pallet-receipt exit type.
	 */
	@Override
	protected TipoCustoSaida getTipoCustoSaida() {
		return TipoCustoSaida.RECEBIMENTO_PALETE;
	}
}
