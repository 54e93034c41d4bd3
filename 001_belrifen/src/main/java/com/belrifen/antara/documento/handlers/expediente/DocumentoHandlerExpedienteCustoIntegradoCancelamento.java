/*
 * Cancellation counterpart for Expediente costs: it gives the generic
 * DocumentoHandlerCustoIntegrado the Expediente type and the bean named
 * custoIntegradoEstornoExpedienteService.
 */
package com.belrifen.antara.documento.handlers.expediente;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerExpedienteCustoIntegradoCancelamento extends DocumentoHandlerCustoIntegrado<Expediente>{
	
	/**
	 * Injected by bean name; getCustoIntegradoService returns this instance to the generic base.
	 */
	@Resource(name = "custoIntegradoEstornoExpedienteService")
	protected CustoIntegradoService<Expediente> custoIntegradoService;
	
	@Override
	protected Class<Expediente> getGeradorDeCustoClass() {
		return Expediente.class;
	}

	@Override
	protected CustoIntegradoService<Expediente> getCustoIntegradoService() {
		return this.custoIntegradoService;
	}
}
