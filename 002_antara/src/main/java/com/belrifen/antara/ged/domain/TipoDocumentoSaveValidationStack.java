/*
 * Supplies the checks run before a document type is saved. getValidators returns a new one-element
 * list holding a TipoDocumentoCodigoValidator for the constructor's document type.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class TipoDocumentoSaveValidationStack implements AntaraValidationStack{
	
	private TipoDocumentoCodigoValidator tipoDocumentoCodigoValidator;
	
	private TipoDocumento tipoDocumento;
	
	public TipoDocumentoSaveValidationStack(TipoDocumento tipoDocumento){
		this.tipoDocumento = tipoDocumento;
	}

	public List<AntaraValidator> getValidators() {

		List<AntaraValidator> validations = new ArrayList<AntaraValidator>();
		validations.add(createTipoDocumentoCodigoValidator());
		
		return validations;
	}
	
	/**
	 * The validator is created on first request and kept in the field, so every later call returns
	 * that same instance.
	 */
	private AntaraValidator createTipoDocumentoCodigoValidator(){
		if(tipoDocumentoCodigoValidator == null){
			tipoDocumentoCodigoValidator = new TipoDocumentoCodigoValidator(tipoDocumento);
		}
		return tipoDocumentoCodigoValidator;
	}
	
}
