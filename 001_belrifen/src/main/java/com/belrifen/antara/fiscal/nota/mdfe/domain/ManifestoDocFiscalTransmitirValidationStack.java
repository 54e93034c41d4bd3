/*
 * Supplies the validators run before transmitting a manifest, here the single check that its
 * situation is still DIGITADA.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class ManifestoDocFiscalTransmitirValidationStack implements AntaraValidationStack {

	private ManifestoDocumentoFiscal manifestoDocumentoFiscal;

	public ManifestoDocFiscalTransmitirValidationStack(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
		this.manifestoDocumentoFiscal = manifestoDocumentoFiscal;
	}

	@Override
	public List<AntaraValidator> getValidators() {
		// A fresh list is built on every call, with the validator bound to the manifest given to
		// the constructor, so it sees that manifest's situation at validation time.
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		validators.add(new EnviarManifestoDocFiscalValidation(
				this.manifestoDocumentoFiscal));

		return validators;
	}

}
