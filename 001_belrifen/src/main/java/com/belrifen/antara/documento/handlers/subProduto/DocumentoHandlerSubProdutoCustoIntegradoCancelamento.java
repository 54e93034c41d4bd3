/*
 * Cancellation variant of the SubProduto cost handler. It hands the base class the reversal cost
 * service together with the same SubProduto class.
 */
package com.belrifen.antara.documento.handlers.subProduto;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerSubProdutoCustoIntegradoCancelamento extends DocumentoHandlerCustoIntegrado<SubProduto> {
	
	/**
	 * Private here, unlike the generation handler's protected field, so subclasses can reach the
	 * service only through getCustoIntegradoService.
	 */
	@Resource(name = "custoIntegradoSubProdutoEstornoService")
	private CustoIntegradoService<SubProduto> custoIntegradoService;

	@Override
	protected CustoIntegradoService<SubProduto> getCustoIntegradoService() {
		return custoIntegradoService;
	}

	@Override
	protected Class<SubProduto> getGeradorDeCustoClass() {
		return SubProduto.class;
	}

}
