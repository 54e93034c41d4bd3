/*
 * Stops deletion of a document type that still has linked records. validate asks
 * TipoDocumentoService whether links exist and, if they do, adds a localized error to the shared
 * result rather than throwing.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class TipoDocumentoVinculoValidation implements AntaraValidator{
	
	@Resource
	private TipoDocumentoService  tipoDocumentoService;
	
	private TipoDocumento tipoDocumento;
	
	public TipoDocumentoVinculoValidation(TipoDocumento tipoDocumento){
		this.tipoDocumento = tipoDocumento;
	}

	public void validate(AntaraValidationResult result) {
		
		if(tipoDocumentoService.existeTipoDocumentoVinculado(tipoDocumento)){
			result.addError(I18nMessage.create().concatI18n("IMPOSSIVEL_EXCLUIR_EXISTE_REGISTROS_VINCULOS").end());
		}

	}

}
