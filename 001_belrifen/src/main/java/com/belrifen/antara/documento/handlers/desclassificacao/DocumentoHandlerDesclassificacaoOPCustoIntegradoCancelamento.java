/*
 * Cancellation handler for order declassifications: it hands the base handler one estorno service
 * and the DesclassificacaoOP type, whereas the forward handler in this package calls two services
 * itself, the cost and then the regularization.
 */
package com.belrifen.antara.documento.handlers.desclassificacao;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Reverses the integrated cost of the order declassification behind a cancelled document, its regularization included.
 */
@AntaraService
public class DocumentoHandlerDesclassificacaoOPCustoIntegradoCancelamento extends DocumentoHandlerCustoIntegrado<DesclassificacaoOP> {

	/**
	 * One bean covers the reversal here; no separate regularization service is injected, unlike
	 * the forward handler.
	 */
	@Resource(name = "custoIntegradoDesclassificacaoOPEstornoService")
	protected CustoIntegradoService<DesclassificacaoOP> custoIntegradoService;

	@Override
	protected CustoIntegradoService<DesclassificacaoOP> getCustoIntegradoService() {
		return custoIntegradoService;
	}

	@Override
	protected Class<DesclassificacaoOP> getGeradorDeCustoClass() {
		// Keep this in step with the service's type parameter.
		return DesclassificacaoOP.class;
	}

}
