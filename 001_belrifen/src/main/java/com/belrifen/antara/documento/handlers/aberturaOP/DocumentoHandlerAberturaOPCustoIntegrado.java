/*
 * Runs integrated costing for an AberturaOP when a Documento is handled. The inherited handle uses
 * the class returned here to load, via DocumentoDAO.getSource, the AberturaOP whose id equals the
 * Documento's idSource. If one is found, handle passes it to the service injected below.
 */
package com.belrifen.antara.documento.handlers.aberturaOP;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerAberturaOPCustoIntegrado extends DocumentoHandlerCustoIntegrado<AberturaOP> {

	/**
	 * The bean is chosen by name because more than one CustoIntegradoService<AberturaOP> exists,
	 * as the cancellation handler shows.
	 */
	@Resource(name = "custoIntegradoAberturaOPService")
	protected CustoIntegradoService<AberturaOP> custoIntegradoService;
	
	
	@Override
	protected CustoIntegradoService<AberturaOP> getCustoIntegradoService() {
		return custoIntegradoService;
	}

	@Override
	protected Class<AberturaOP> getGeradorDeCustoClass() {
		return AberturaOP.class;
	}

}
