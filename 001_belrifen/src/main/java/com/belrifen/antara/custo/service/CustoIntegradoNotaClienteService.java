package com.belrifen.antara.custo.service;

import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

/**
 * A customer invoice: the goods sold leave their lots at cost.
 */
@AntaraService("custoIntegradoNotaClienteService")
public class CustoIntegradoNotaClienteService extends AbstractCustoIntegradoGeracaoService<NotaCliente> {

	/**
	 * Sales leave their lots tagged as customer-invoice exits.
	 */
	@Override
	protected TipoCustoSaida getTipoCustoSaida() {
		return TipoCustoSaida.NOTA_CLIENTE;
	}
}
