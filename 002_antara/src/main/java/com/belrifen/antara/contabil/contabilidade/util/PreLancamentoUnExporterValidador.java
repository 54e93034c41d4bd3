/*
 * Bundles the two reversal validators into one stack that the validation handler runs. The
 * emptiness check comes first, then the date-limit check. Both share the same origin list.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class PreLancamentoUnExporterValidador implements AntaraValidationStack {

    private final List<OrigemPreLancamento> listOrigens;

    /**
     * When these are set before getValidators runs, the preset instances are returned; otherwise a
     * new validator is built over the same list on each call.
     */
    protected PreLancamentoUnExporterOrigensValidador preLancamentoUnExporterOrigensValidador;
    protected PreLancamentoUnExporterDataOrigensValidador preLancamentoUnExporterDataOrigensValidador;

    public PreLancamentoUnExporterValidador(List<OrigemPreLancamento> listOrigens) {
        this.listOrigens = listOrigens;
    }

    @Override
    public List<AntaraValidator> getValidators() {

        List<AntaraValidator> validators = new ArrayList<>();

        validators.add(createOrigensValidation());
        // The date check comes after the emptiness check, so an empty list yields only the
        // emptiness error.
        validators.add(createDataOrigensValidation());

        return validators;
    }

    private AntaraValidator createOrigensValidation() {

        if (this.preLancamentoUnExporterOrigensValidador != null) {
            return this.preLancamentoUnExporterOrigensValidador;
        }

        return new PreLancamentoUnExporterOrigensValidador(listOrigens);
    }

    private AntaraValidator createDataOrigensValidation() {

        if (this.preLancamentoUnExporterDataOrigensValidador != null) {
            return this.preLancamentoUnExporterDataOrigensValidador;
        }

        return new PreLancamentoUnExporterDataOrigensValidador(listOrigens);
    }
}
