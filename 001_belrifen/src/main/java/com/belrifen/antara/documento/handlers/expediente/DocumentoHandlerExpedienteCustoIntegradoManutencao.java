/*
 * Maintenance counterpart for Expediente costs: it gives the generic
 * DocumentoHandlerCustoIntegrado the Expediente type and the bean named
 * custoIntegradoManutencaoExpedienteService.
 */
package com.belrifen.antara.documento.handlers.expediente;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerExpedienteCustoIntegradoManutencao extends DocumentoHandlerCustoIntegrado<Expediente> {
	
	/**
	 * Private here, unlike in the sibling handlers, so the base class reaches it only through
	 * getCustoIntegradoService.
	 */
	@Resource(name = "custoIntegradoManutencaoExpedienteService")
	private CustoIntegradoService<Expediente> custoIntegradoService;
	
	@Override
	protected Class<Expediente> getGeradorDeCustoClass() {
		return Expediente.class;
	}

	@Override
	protected CustoIntegradoService<Expediente> getCustoIntegradoService() {
		return this.custoIntegradoService;
	}
}
