/*
 * Checks that a document type's code is not already in use and adds the "CODIGO_JA_UTILIZADO"
 * error to the result if it is. The check itself belongs to TipoDocumentoService.existeCodigo.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class TipoDocumentoCodigoValidator implements AntaraValidator{

	/**
	 * This is filled by resource injection, not by the constructor, so validate only works once
	 * injection has run.
	 */
	@Resource
	private TipoDocumentoService tipoDocumentoService;
	
	private TipoDocumento tipoDocumento;

	public TipoDocumentoCodigoValidator(TipoDocumento tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		if (tipoDocumentoService.existeCodigo(tipoDocumento)) {
			result.addError(I18nMessage.create().concatI18n("CODIGO_JA_UTILIZADO").end());
		}
	}	
}
