package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe responsável por invocar as validações do simulador de custo na hora de salvar
 *
 */
public class SimuladorCustoSaveValidationStack implements AntaraValidationStack{

	private final List<AntaraValidator> validators = new ArrayList<>();
	
	/**
	 * On save, the only check run is the 100 percent raw material validation.
	 */
	public SimuladorCustoSaveValidationStack(final SimuladorCusto simulador) {
		validators.add(new SimuladorCustoMateriaPrima100PorCentoValidation(simulador));
	}

	@Override
	public List<AntaraValidator> getValidators() {
		return validators;
	}
	
}
