/*
 * Cancellation counterpart for cuts: gives the base handler the Corte type together with the Corte
 * estorno service, so a cancelled document reverses that cut's integrated cost.
 */
package com.belrifen.antara.documento.handlers.corte;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.industrial.ordemproducao.domain.Corte;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Reverses the integrated cost of the cut (Corte) behind a cancelled document.
 */
@AntaraService
public class DocumentoHandlerCorteCustoIntegradoCancelamento extends DocumentoHandlerCustoIntegrado<Corte> {

	/**
	 * Apart from the class name, only this bean name differs from
	 * DocumentoHandlerCorteCustoIntegrado; it selects reversal over cost.
	 */
	@Resource(name = "custoIntegradoCorteEstornoService")
	protected CustoIntegradoService<Corte> custoIntegradoService;

	@Override
	protected CustoIntegradoService<Corte> getCustoIntegradoService() {
		return custoIntegradoService;
	}

	@Override
	protected Class<Corte> getGeradorDeCustoClass() {
		return Corte.class;
	}

}
