/*
 * Groups the validators run before component-list costs are computed. It holds a single check, the
 * required-fields validation for the given simulation, added in the constructor.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class SimuladorCustoListaComponenteValidationStack implements AntaraValidationStack {
	
	private final List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
	
	public SimuladorCustoListaComponenteValidationStack(SimuladorCusto simulador) {
		validators.add(new SimuladorCustoListaComponenteCamposObrigatoriosValidation(simulador));
	}
	
	@Override
	public List<AntaraValidator> getValidators() {
		return this.validators;
	}
}
