/*
 * Resolves the Documento's idSource to an AberturaOP, just like the AberturaOP costing handler,
 * but hands it to the cancellation costing service. When no AberturaOP is found, the service call
 * is skipped.
 */
package com.belrifen.antara.documento.handlers.aberturaOP;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerAberturaOPCustoIntegradoCancelamento extends DocumentoHandlerCustoIntegrado<AberturaOP> {

	/**
	 * This bean name is the only thing that separates this handler from
	 * DocumentoHandlerAberturaOPCustoIntegrado.
	 */
	@Resource(name = "custoIntegradoCancelamentoAberturaOPService")
	protected CustoIntegradoService<AberturaOP> custoIntegradoService;
	
	
	@Override
	protected CustoIntegradoService<AberturaOP> getCustoIntegradoService() {
		return custoIntegradoService;
	}

	@Override
	protected Class<AberturaOP> getGeradorDeCustoClass() {
		// This is the same entity class as in the non-cancellation handler, so both read the same
		// AberturaOP for a given idSource.
		return AberturaOP.class;
	}

}
