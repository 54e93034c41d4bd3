/*
 * Binds DocumentoHandlerCustoIntegrado to SubProduto by returning the SubProduto cost service and
 * class for the base handler to use.
 */
package com.belrifen.antara.documento.handlers.subProduto;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerSubProdutoCustoIntegrado extends DocumentoHandlerCustoIntegrado<SubProduto> {
	/**
	 * Injected by name rather than by type, since a regular service and a reversal service share
	 * the declared type CustoIntegradoService<SubProduto>.
	 */
	@Resource(name="custoIntegradoSubProdutoService")
	protected CustoIntegradoService<SubProduto> custoIntegradoService;
	
	@Override
	protected CustoIntegradoService<SubProduto> getCustoIntegradoService() {
		return custoIntegradoService;
	}

	@Override
	protected Class<SubProduto> getGeradorDeCustoClass() {
		return SubProduto.class;
	}
}
