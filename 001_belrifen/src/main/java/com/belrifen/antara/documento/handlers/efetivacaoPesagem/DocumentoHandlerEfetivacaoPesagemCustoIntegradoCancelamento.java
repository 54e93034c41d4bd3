/*
 * For cancelled documents whose source is a weighing: hands the base handler the Pesagem type and
 * the effected-weighing estorno service, so that weighing's integrated cost is reversed.
 */
package com.belrifen.antara.documento.handlers.efetivacaoPesagem;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Reverses the integrated cost of the weighing behind a cancelled document.
 */
@AntaraService
public class DocumentoHandlerEfetivacaoPesagemCustoIntegradoCancelamento extends DocumentoHandlerCustoIntegrado<Pesagem> {

	/**
	 * Apart from the class name, this bean name is the sole difference from
	 * DocumentoHandlerEfetivacaoPesagemCustoIntegrado.
	 */
	@Resource(name = "custoIntegradoEfetivacaoPesagemEstornoService")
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
