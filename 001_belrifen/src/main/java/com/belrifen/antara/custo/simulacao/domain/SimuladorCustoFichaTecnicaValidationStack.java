/*
 * Holds the validators run before chemicals are imported from the technical sheet; it starts with
 * the required-fields check and can be extended or reduced at runtime.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class SimuladorCustoFichaTecnicaValidationStack implements AntaraValidationStack {

    private final List<AntaraValidator> validators = new ArrayList<AntaraValidator>();

    public SimuladorCustoFichaTecnicaValidationStack(SimuladorCusto simulador) {

        validators.add(new SimuladorCustoFichaTecnicaCamposObrigatoriosValidation(simulador));
    }

    @Override
    public List<AntaraValidator> getValidators() {

        return this.validators;
    }

    /**
     * Appends to the end of the list that getValidators returns.
     */
    public void addValidator(AntaraValidator validator) {

        this.validators.add(validator);
    }

    /**
     * Uses List.remove(Object), which drops only the first element equal to the argument and does
     * nothing if none matches.
     */
    public void removeValidator(AntaraValidator validator) {

        this.validators.remove(validator);
    }

}
