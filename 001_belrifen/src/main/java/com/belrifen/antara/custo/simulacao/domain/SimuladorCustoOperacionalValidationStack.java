/*
 * Validation stack for recalculating operational costs, holding one required-fields validator
 * built for the given simulation and returned by getValidators.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class SimuladorCustoOperacionalValidationStack implements AntaraValidationStack {

	private final List<AntaraValidator> validators = new ArrayList<AntaraValidator>();

	public SimuladorCustoOperacionalValidationStack(
			SimuladorCusto simulador) {
		this.validators.add(new SimuladorCustoOperacionalCamposObrigatoriosValidation(simulador));
	}

	@Override
	public List<AntaraValidator> getValidators() {
		return this.validators;
	}

}
