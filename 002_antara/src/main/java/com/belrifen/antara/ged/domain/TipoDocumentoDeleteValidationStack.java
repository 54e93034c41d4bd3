/*
 * Supplies the checks that must pass before a document type is deleted. getValidators returns a
 * new list holding a single TipoDocumentoVinculoValidation built for the document type given to
 * the constructor.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class TipoDocumentoDeleteValidationStack implements AntaraValidationStack{
	
	
	private TipoDocumentoVinculoValidation tipoDocumentoVinculoValidation;
	
	private TipoDocumento tipoDocumento;
	
	public TipoDocumentoDeleteValidationStack(TipoDocumento tipoDocumento){
		this.tipoDocumento = tipoDocumento;
	}

	public List<AntaraValidator> getValidators() {

		List<AntaraValidator> validations = new ArrayList<AntaraValidator>();
		validations.add(createTipoDocumentoVinculoValidation());
		
		return validations;
	}
	
	/**
	 * The validator is built on first request and cached in the field, so later calls to
	 * getValidators put that same instance in each new list.
	 */
	private AntaraValidator createTipoDocumentoVinculoValidation(){
		if(tipoDocumentoVinculoValidation == null){
			tipoDocumentoVinculoValidation = new TipoDocumentoVinculoValidation(tipoDocumento);
		}
		return tipoDocumentoVinculoValidation;
		
	}
	

}
