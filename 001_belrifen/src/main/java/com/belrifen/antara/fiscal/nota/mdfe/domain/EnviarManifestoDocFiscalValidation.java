/*
 * Blocks sending a manifest unless its situation is DIGITADA, reporting a translatable error into
 * the shared AntaraValidationResult.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class EnviarManifestoDocFiscalValidation implements AntaraValidator {

	private ManifestoDocumentoFiscal manifestoDocumentoFiscal;

	public EnviarManifestoDocFiscalValidation(
			ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
		this.manifestoDocumentoFiscal = manifestoDocumentoFiscal;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		// Because the comparison starts from the constant, a null situation also counts as not
		// DIGITADA and adds the error rather than throwing.
		if (!SituacaoMDFe.DIGITADA.equals(this.manifestoDocumentoFiscal
				.getSituacaoMDFe())) {
			result.addError(I18nMessage.create().concat("MDFe ja enviado").end());
		}
	}

}
