/*
 * Cancellation counterpart of the requisition cost handler: it reports the same RequisicaoEstoque
 * class but hands DocumentoHandlerCustoIntegrado the reversal cost service.
 */
package com.belrifen.antara.documento.handlers.requisicao;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerRequisicaoCustoIntegradoCancelamento extends DocumentoHandlerCustoIntegrado<RequisicaoEstoque> {
	
	/**
	 * The bean name is the only thing that separates this class from the generation handler. Both
	 * report the same generator class.
	 */
	@Resource(name = "custoIntegradoRequisicaoEstornoService")
	private CustoIntegradoService<RequisicaoEstoque> custoIntegradoService;

	@Override
	protected CustoIntegradoService<RequisicaoEstoque> getCustoIntegradoService() {
		return custoIntegradoService;
	}

	@Override
	protected Class<RequisicaoEstoque> getGeradorDeCustoClass() {
		return RequisicaoEstoque.class;
	}

}
