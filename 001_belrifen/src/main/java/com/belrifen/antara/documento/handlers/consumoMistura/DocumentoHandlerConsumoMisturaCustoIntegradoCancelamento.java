/*
 * Cancellation counterpart of the mixture-consumption cost handler: the base handler gets the same
 * ConsumoMistura type, but paired with the reversal (estorno) service instead of the regular cost
 * service.
 */
package com.belrifen.antara.documento.handlers.consumoMistura;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.industrial.consumo.domain.ConsumoMistura;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Reverses the integrated cost of the mixture consumption behind a cancelled document.
 */
@AntaraService
public class DocumentoHandlerConsumoMisturaCustoIntegradoCancelamento extends DocumentoHandlerCustoIntegrado<ConsumoMistura> {

	/**
	 * This bean name is the one line that sets the class apart from
	 * DocumentoHandlerConsumoMisturaCustoIntegrado, so changing it changes reversal into cost.
	 */
	@Resource(name = "custoIntegradoConsumoMisturaEstornoService")
	protected CustoIntegradoService<ConsumoMistura> custoIntegradoService;

	@Override
	protected CustoIntegradoService<ConsumoMistura> getCustoIntegradoService() {
		return custoIntegradoService;
	}

	@Override
	protected Class<ConsumoMistura> getGeradorDeCustoClass() {
		return ConsumoMistura.class;
	}

}
