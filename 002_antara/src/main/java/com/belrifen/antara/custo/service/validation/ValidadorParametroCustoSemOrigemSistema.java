/*
 * Loads the company's cost parameters and adds a required-field error when no fiscal cost system
 * origin is set. The BO comes through @Resource injection, and the company is fixed at
 * construction.
 */
package com.belrifen.antara.custo.service.validation;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class ValidadorParametroCustoSemOrigemSistema implements AntaraValidator {

    @Resource
    protected ParametroCustoBO parametroCustoBO;

    private Empresa empresa;

    public ValidadorParametroCustoSemOrigemSistema(Empresa empresa) {
        this.empresa = empresa;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        // Parameters are fetched on every validate call and dereferenced directly.
        ParametroCusto parametroCusto = parametroCustoBO.get(empresa);
        if (parametroCusto.getOrigemSistemaCustoFiscal() == null) {
            // The message joins three lookups: the cost-parameter label, then the required-field
            // template filled with the system-origin label.
            result.addError(DefaultMessages.get("PARAMETRO_CUSTO") + ": " + DefaultMessages.formatMessage(DefaultMessages.get("X_IS_REQUIRED"), new String[] { DefaultMessages.get("ORIGEM_SISTEMA") }));
        }
    }
}
