/*
 * Binds the generic integrated-cost document handler to weighings (Pesagem), returning the
 * injected effected-weighing cost service and the Pesagem type from its two overrides.
 */
package com.belrifen.antara.documento.handlers.efetivacaoPesagem;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Runs the integrated cost for the effected weighing behind a document.
 */
@AntaraService
public class DocumentoHandlerEfetivacaoPesagemCustoIntegrado extends DocumentoHandlerCustoIntegrado<Pesagem> {

	/**
	 * Same Pesagem source as the weight-loss handler in this package, but this bean handles cost;
	 * the weight loss goes through a separate handler and service.
	 */
	@Resource(name = "custoIntegradoEfetivacaoPesagemService")
	protected CustoIntegradoService<Pesagem> custoIntegradoService;

	@Override
	protected CustoIntegradoService<Pesagem> getCustoIntegradoService() {
		return custoIntegradoService;
	}

	@Override
	protected Class<Pesagem> getGeradorDeCustoClass() {
		return Pesagem.class;
	}

}
