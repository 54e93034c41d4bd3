/*
 * Adds an error to the result while the facade reports that a total generation is already running.
 * The facade comes through @Resource injection and must be set before validate is called.
 */
package com.belrifen.antara.custo.service.validation;

import com.belrifen.antara.custo.facade.CustoIntegradoFiscalFacade;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class ValidadorCustoFiscalStatusGeracao implements AntaraValidator {

    @Resource
    protected CustoIntegradoFiscalFacade custoIntegradoFiscalFacade;

    @Override
    public void validate(AntaraValidationResult result) {
        if (custoIntegradoFiscalFacade.getStatusGeracaoTotal().isRunning()) {
            result.addError("JA_EXISTE_UMA_GERACAO_DO_CUSTO_INTEGRADO_FISCAL_EM_ANDAMENTO");
        }
    }
}
