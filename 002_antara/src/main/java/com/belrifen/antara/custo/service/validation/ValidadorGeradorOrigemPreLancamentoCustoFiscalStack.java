/*
 * Exposes the cost-parameter origin check for one company as a validation stack. The check is
 * created from the company in the constructor, while the list starts empty. The validator is put
 * into the list only when getValidators is called.
 */
package com.belrifen.antara.custo.service.validation;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class ValidadorGeradorOrigemPreLancamentoCustoFiscalStack implements AntaraValidationStack {

    private List<AntaraValidator> validators;

    protected ValidadorParametroCustoSemOrigemSistema validadorParametroCustoSemOrigemSistema;

    public ValidadorGeradorOrigemPreLancamentoCustoFiscalStack(Empresa empresa) {
        validadorParametroCustoSemOrigemSistema = new ValidadorParametroCustoSemOrigemSistema(empresa);
        validators = new ArrayList<>();
    }

    @Override
    public List<AntaraValidator> getValidators() {
        validators.add(validadorParametroCustoSemOrigemSistema);
        return validators;
    }
}
