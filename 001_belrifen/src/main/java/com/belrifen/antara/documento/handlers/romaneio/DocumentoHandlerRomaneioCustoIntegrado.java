/*
 * Supplies DocumentoHandlerCustoIntegrado with the Romaneio cost service and the Romaneio class,
 * so the shared handler logic runs for that document type.
 */
package com.belrifen.antara.documento.handlers.romaneio;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerRomaneioCustoIntegrado extends DocumentoHandlerCustoIntegrado<Romaneio> {

	/**
	 * Resolved by name; injection fails when the context starts if no bean is registered under
	 * this name.
	 */
	@Resource(name="custoIntegradoRomaneioService")
	protected CustoIntegradoService<Romaneio> custoIntegradoService;
	
	@Override
	protected CustoIntegradoService<Romaneio> getCustoIntegradoService() {
		return custoIntegradoService;
	}

	@Override
	protected Class<Romaneio> getGeradorDeCustoClass() {
		return Romaneio.class;
	}

}
