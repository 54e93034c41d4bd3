/*
 * Supplies the validation stack for a representative-commission filter, which holds one transport
 * validator built from the filter given to the constructor. The validator is created lazily on
 * first request and then reused, so each getter call returns the same instance.
 */
package com.belrifen.antara.financeiro.comissao.validation;

import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class ComissaoRepresentanteFacadeValidation implements AntaraValidationStack {
	
	private List<AntaraValidator> validators;
	
	private final ComissaoRepresentanteInterfaceFilter filter;
	
	protected ComissaoRepresentanteTransportValidation comissaoRepresentanteTransportValidation;
	
	public ComissaoRepresentanteFacadeValidation(
			ComissaoRepresentanteInterfaceFilter filter ){
		
		this.filter =  filter;
		
		this.validators = new ArrayList<AntaraValidator>();
	}
	
	@Override
	public List<AntaraValidator> getValidators() {
		
		// The filter is kept by reference, so the validator reads its values when validate runs,
		// not when it was built.
		validators.add(getComissaoRepresentanteTransportValidation());
		
		return validators;
	}
	
	public ComissaoRepresentanteTransportValidation getComissaoRepresentanteTransportValidation() {
		
		if ( comissaoRepresentanteTransportValidation == null ){
			
			comissaoRepresentanteTransportValidation = 
					new ComissaoRepresentanteTransportValidation(filter);
			
		}
		
		return comissaoRepresentanteTransportValidation;
	}

}
