/*
 * Builds the validators run before exporting a batch of pre-posting origins. getValidators returns
 * a fresh list holding only the date validation. That validation is created once over the whole
 * batch and reused on later calls.
 */
package com.belrifen.antara.contabil.validation;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class OrigemPreLancamentoExportValidationStack implements AntaraValidationStack {

    private ControlaLoteContabilValidation controlaLoteContabilValidation;
    private DataOrigemPreLancamentoValidation dataOrigemValidation;

    /**
     * Passed unchanged to the validation, which reads the company from the first element, so it
     * must not be empty.
     */
    private final List<OrigemPreLancamento> origensPreLancamentos;

    public OrigemPreLancamentoExportValidationStack(List<OrigemPreLancamento> origensPreLancamentos) {
        this.origensPreLancamentos = origensPreLancamentos;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        final List<AntaraValidator> validators = new ArrayList<>();
        validators.add(getDataOrigemPreLancamentoValidation());
        return validators;
    }

    private AntaraValidator getControlaLoteContabilValidation() {
        if (controlaLoteContabilValidation == null) {
            controlaLoteContabilValidation = new ControlaLoteContabilValidation(origensPreLancamentos);
        }
        return controlaLoteContabilValidation;
    }

    private AntaraValidator getDataOrigemPreLancamentoValidation() {
        // Created lazily and cached, so every call to getValidators returns the same validator
        // over the same list.
        if (dataOrigemValidation == null) {
            dataOrigemValidation = new DataOrigemPreLancamentoValidation(origensPreLancamentos);
        }
        return dataOrigemValidation;
    }
}
