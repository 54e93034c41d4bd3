/*
 * Cancellation variant of the closing handler. The same inherited handle sequence runs on the
 * loaded EncerramentoOP, but with the beans whose names end in EstornoService.
 */
package com.belrifen.antara.documento.handlers.encerramento;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerEncerramentoOPCustoIntegradoCancelamento extends AbstractDocumentoHandlerEncerramentoOPCustoIntegrado {

	/**
	 * Injected by bean name and run first in handle, before the regularization flag is set.
	 */
	@Resource(name = "custoIntegradoEncerramentoOPEstornoService")
	protected CustoIntegradoService<EncerramentoOP> custoIntegradoService;

	/**
	 * Run second in handle, on the same closing instance, after calcularCustoRegularizacao is set
	 * to true.
	 */
	@Resource(name = "custoIntegradoRegularizacaoEncerramentoOPEstornoService")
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
