/*
 * Cancellation variant of the Romaneio cost handler. It differs from the generation handler only
 * in which cost service it injects.
 */
package com.belrifen.antara.documento.handlers.romaneio;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerRomaneioCustoIntegradoCancelamento extends DocumentoHandlerCustoIntegrado<Romaneio> {
	
	/**
	 * Both overrides return fixed values, so this handler's behavior is set entirely by the
	 * service this name resolves to.
	 */
	@Resource(name = "custoIntegradoRomaneioEstornoService")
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
