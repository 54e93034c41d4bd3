/*
 * Holds the validators run before finishing costs are priced; the constructor adds the single
 * required-fields check for the given simulator, and getValidators returns that list itself.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class SimuladorCustoAcabamentoValidationStack implements AntaraValidationStack {

    private final List<AntaraValidator> validators = new ArrayList<AntaraValidator>();

    public SimuladorCustoAcabamentoValidationStack(SimuladorCusto simulador){
        validators.add(new SimuladorCustoAcabamentoCamposObrigatoriosValidation(simulador));
    }

    @Override
    public List<AntaraValidator> getValidators() {
        return validators;
    }
}
