/*
 * Validation stack that holds a single required-field check for a simulation's raw-material
 * section. The service passes it to the validation handler before it prices anything, and the
 * validator list is built once in the constructor.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class SimuladorCustoMateriaPrimaValidationStack implements AntaraValidationStack {
	private final List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
	
	public SimuladorCustoMateriaPrimaValidationStack(SimuladorCusto simulador) {
		validators.add(new SimuladorCustoMateriaPrimaCamposObrigatoriosValidation(simulador));
	}

	@Override
	public List<AntaraValidator> getValidators() {
		return validators;
	}
}
