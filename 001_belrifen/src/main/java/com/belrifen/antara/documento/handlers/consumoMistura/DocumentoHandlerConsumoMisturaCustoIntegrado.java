/*
 * Ties the generic integrated-cost document handler to mixture consumption through its two hooks:
 * one returns the injected cost service, the other the ConsumoMistura type.
 */
package com.belrifen.antara.documento.handlers.consumoMistura;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.industrial.consumo.domain.ConsumoMistura;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Runs the integrated cost for the mixture consumption behind a document.
 */
@AntaraService
public class DocumentoHandlerConsumoMisturaCustoIntegrado extends DocumentoHandlerCustoIntegrado<ConsumoMistura> {

	/**
	 * Injected by bean name, so a bean called custoIntegradoConsumoMisturaService must exist and
	 * be typed for ConsumoMistura.
	 */
	@Resource(name = "custoIntegradoConsumoMisturaService")
	protected CustoIntegradoService<ConsumoMistura> custoIntegradoService;

	@Override
	protected CustoIntegradoService<ConsumoMistura> getCustoIntegradoService() {
		return custoIntegradoService;
	}

	@Override
	protected Class<ConsumoMistura> getGeradorDeCustoClass() {
		// Must match the service's type parameter, since both overrides describe the same
		// ConsumoMistura source.
		return ConsumoMistura.class;
	}

}
