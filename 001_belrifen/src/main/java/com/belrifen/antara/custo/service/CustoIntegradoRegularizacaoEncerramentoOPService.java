package com.belrifen.antara.custo.service;

import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.business.annotation.AntaraService;

/**
 * Regularization after closing a production order: what is left in the emptied lot goes to the lots filled.
 */
@AntaraService("custoIntegradoRegularizacaoEncerramentoOPService")
public class CustoIntegradoRegularizacaoEncerramentoOPService extends AbstractCustoIntegradoRegularizacaoService<EncerramentoOP> {

	/**
	 * The exit kind this service reports for its exits: here they count as order closing.
	 */
	@Override
	protected TipoCustoSaida getTipoCustoSaida() {
		return TipoCustoSaida.ENCERRAMENTO_OP;
	}
}
