/*
 * Assembles, in a fixed order, the checks run against a generator. The first checks for a
 * generation already in progress, and the other two inspect the generator's instances. The list is
 * built once in the constructor and returned as is.
 */
package com.belrifen.antara.custo.service.validation;

import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class ValidadorGeracaoCustoIntegradoFiscal implements AntaraValidationStack {

    private final List<AntaraValidator> validators = new ArrayList<>();

    public ValidadorGeracaoCustoIntegradoFiscal(GeradorCustoIntegradoFiscal gerador) {
        validators.add(new ValidadorCustoFiscalStatusGeracao());
        // Both instance checks receive the same generator, so they read the instances it holds
        // when validate runs.
        validators.add(new ValidadorCustoFiscalConsumoComValorEmConsumoGerencialSemValor(gerador));
        validators.add(new ValidadorCustoFiscalConsumoNegativo(gerador));
    }

    @Override
    public List<AntaraValidator> getValidators() {
        return validators;
    }
}
