/*
 * Adds a fixed error when the DAO finds imported SPED inventory movements of the fiscal cost type
 * for the generator given at construction. The DAO is injected through @Resource, and validate
 * dereferences it on each call.
 */
package com.belrifen.antara.custo.service.validation;

import com.belrifen.antara.custo.dao.CustoIntegradoFiscalDAO;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class ValidadorCustoIntegradoFiscalMovimentoImportadoSPED implements AntaraValidator {

    @Resource
    protected CustoIntegradoFiscalDAO custoIntegradoFiscalDAO;

    private GeradorCustoIntegradoFiscal geradorCustoIntegradoFiscal;

    public ValidadorCustoIntegradoFiscalMovimentoImportadoSPED(GeradorCustoIntegradoFiscal geradorCustoIntegradoFiscal) {
        this.geradorCustoIntegradoFiscal = geradorCustoIntegradoFiscal;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        // The query is run on every validate call with the same generator; the outcome depends on
        // the stored data at that moment.
        if (custoIntegradoFiscalDAO.existeMovimentoImportadosDoTipoCustoFiscal(geradorCustoIntegradoFiscal)) {
            result.addError("Existe movimentos do inventário SPED do tipo custo fiscal");
        }
    }
}
