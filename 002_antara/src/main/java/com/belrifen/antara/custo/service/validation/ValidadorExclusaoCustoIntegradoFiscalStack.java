/*
 * Holds the validators for this generator's exclusion stack, which is only the SPED
 * imported-movement check. That check is built once in the constructor with the given generator.
 */
package com.belrifen.antara.custo.service.validation;

import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class ValidadorExclusaoCustoIntegradoFiscalStack implements AntaraValidationStack {

    private List<AntaraValidator> validators = new ArrayList<AntaraValidator>();

    public ValidadorExclusaoCustoIntegradoFiscalStack(GeradorCustoIntegradoFiscal geradorCustoIntegradoFiscal) {
        validators.add(new ValidadorCustoIntegradoFiscalMovimentoImportadoSPED(geradorCustoIntegradoFiscal));
    }

    @Override
    public List<AntaraValidator> getValidators() {
        // Returns the field itself, so every caller sees and can change the same list.
        return validators;
    }
}
