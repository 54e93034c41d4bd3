/*
 * Builds the list of validators run when a production order is opened. It checks managerial
 * quantities first and then the pre-determined supplier pricing rule, all against the same
 * AberturaOP.
 */
package com.belrifen.antara.industrial.ordemproducao.validation;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class AberturaOPValidation implements AntaraValidationStack {

	private AberturaOP aberturaOP;
	
	public AberturaOPValidation(AberturaOP aberturaOP) {
		this.aberturaOP = aberturaOP;
	}
	
	@Override
	public List<AntaraValidator> getValidators() {
		// A new list is built on every call, so callers may change it without affecting later
		// calls.
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		
		validators.add(new ValidaQuantidadesGerenciaisAberturaOP(aberturaOP));
		
		//configuracoes
		validators.add(new AberturaOPTipoPrecoPreDeterminadoValidation(aberturaOP));
		
		return validators;
	}

}
