/*
 * Connects the generic DocumentoHandlerCustoIntegrado to Expediente by reporting Expediente.class
 * as the cost source type and returning the bean custoIntegradoExpedienteService as the service to
 * use.
 */
package com.belrifen.antara.documento.handlers.expediente;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerExpedienteCustoIntegrado extends DocumentoHandlerCustoIntegrado<Expediente> {


	/**
	 * Injected by bean name; this instance is the one getCustoIntegradoService hands to the
	 * generic base.
	 */
	@Resource(name = "custoIntegradoExpedienteService")
	protected CustoIntegradoService<Expediente> custoIntegradoService;
	
	@Override
	protected CustoIntegradoService<Expediente> getCustoIntegradoService() {
		return this.custoIntegradoService;
	}

	@Override
	protected Class<Expediente> getGeradorDeCustoClass() {
		return Expediente.class;
	}
}
