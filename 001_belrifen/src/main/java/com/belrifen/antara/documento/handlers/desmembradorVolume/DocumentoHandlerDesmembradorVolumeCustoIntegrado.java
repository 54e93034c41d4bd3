/*
 * Binds the generic integrated-cost document handler to volume splits (DesmembradorVolume),
 * supplying through the two overrides the injected cost service and the type the base handler
 * works with.
 */
package com.belrifen.antara.documento.handlers.desmembradorVolume;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Runs the integrated cost for the volume split behind a document.
 */
@AntaraService
public class DocumentoHandlerDesmembradorVolumeCustoIntegrado extends DocumentoHandlerCustoIntegrado<DesmembradorVolume> {

	/**
	 * Resolved by bean name, so renaming the service bean means changing this string as well.
	 */
	@Resource(name = "custoIntegradoDesmembradorVolumeService")
	protected CustoIntegradoService<DesmembradorVolume> custoIntegradoService;

	@Override
	protected CustoIntegradoService<DesmembradorVolume> getCustoIntegradoService() {
		return custoIntegradoService;
	}

	@Override
	protected Class<DesmembradorVolume> getGeradorDeCustoClass() {
		// Must stay consistent with the service's DesmembradorVolume type parameter.
		return DesmembradorVolume.class;
	}

}
