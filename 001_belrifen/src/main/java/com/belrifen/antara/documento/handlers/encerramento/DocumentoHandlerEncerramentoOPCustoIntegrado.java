/*
 * Wires the base closing handler to the beans custoIntegradoEncerramentoOPService and
 * custoIntegradoRegularizacaoEncerramentoOPService, which the inherited handle calls in that order
 * on the loaded EncerramentoOP.
 */
package com.belrifen.antara.documento.handlers.encerramento;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerEncerramentoOPCustoIntegrado extends AbstractDocumentoHandlerEncerramentoOPCustoIntegrado {

	/**
	 * Injected by bean name and returned by getCustoIntegradoService, so it is the service run
	 * first in handle.
	 */
	@Resource(name = "custoIntegradoEncerramentoOPService")
	protected CustoIntegradoService<EncerramentoOP> custoIntegradoService;

	/**
	 * Returned by getCustoIntegradoRegularizacaoService and run second, after
	 * calcularCustoRegularizacao has been set on the closing.
	 */
	@Resource(name = "custoIntegradoRegularizacaoEncerramentoOPService")
	protected CustoIntegradoService<EncerramentoOP> custoIntegradoRegularizacaoService;

	@Override
	protected CustoIntegradoService<EncerramentoOP> getCustoIntegradoService() {
		return this.custoIntegradoService;
	}

	@Override
	protected CustoIntegradoService<EncerramentoOP> getCustoIntegradoRegularizacaoService() {
		return this.custoIntegradoRegularizacaoService;
	}
}
