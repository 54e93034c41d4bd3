/*
 * Groups the validators that run before a retanning calculation. At present it holds only the
 * required-fields check for the given simulator.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack de validacoes para os recurtimentos do simulador
 *
 */
public class SimuladorCustoRecurtimentoValidationStack implements AntaraValidationStack {

    /**
     * Filled once in the constructor and returned as the same list on each getValidators call.
     */
    private final List<AntaraValidator> validators = new ArrayList<>();

    public SimuladorCustoRecurtimentoValidationStack(final SimuladorCusto simulador) {
        validators.add(new SimuladorCustoRecurtimentoCamposObrigatoriosValidation(simulador));
    }

    public List<AntaraValidator> getValidators() {
        return validators;
    }
}
