/*
 * Connects requisition stock documents to the integrated-cost logic of
 * DocumentoHandlerCustoIntegrado by returning the cost service and the RequisicaoEstoque class for
 * that shared handler to use.
 */
package com.belrifen.antara.documento.handlers.requisicao;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerRequisicaoCustoIntegrado extends DocumentoHandlerCustoIntegrado<RequisicaoEstoque> {

	/**
	 * Injected by bean name, because the generation and cancellation handlers each need a
	 * different service of the same declared type.
	 */
	@Resource(name="custoIntegradoRequisicaoService")
	protected CustoIntegradoService<RequisicaoEstoque> custoIntegradoService;
	
	@Override
	protected CustoIntegradoService<RequisicaoEstoque> getCustoIntegradoService() {
		return custoIntegradoService;
	}

	@Override
	protected Class<RequisicaoEstoque> getGeradorDeCustoClass() {
		return RequisicaoEstoque.class;
	}

}
