package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;

/**
 * Applies the return of a manifest submission to the manifest.
 */
public interface StatusMDFeProcessor {

	/**
	 * Implementations update the given manifest in place from the receipt query return.
	 */
	void execute(ManifestoDocumentoFiscal manifestoDocumentoFiscal, RetConsReciMDFe retornoEnvioMDFe);
}
