/*
 * Checks that a configuration of OPERACIONAL cost type lists at least one managerial structure,
 * and adds a required-field error keyed ESTRUTURAS_GERENCIAIS when none are listed; other types
 * pass untouched.
 */
package com.belrifen.antara.custo.service.validation;

import com.belrifen.antara.custo.domain.ConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;
import com.belrifen.validation.ValidationHelper;

public class ValidadorConfiguracaoCustoFiscalOperacionalSemEstruturaGerencial implements AntaraValidator {
	
	private ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal;
	
	public ValidadorConfiguracaoCustoFiscalOperacionalSemEstruturaGerencial(ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal) {
		this.configuracaoCustoIntegradoFiscal = configuracaoCustoIntegradoFiscal;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		// Enum identity comparison means a null type simply skips the check; only the
		// missing-structures case records anything on the result.
		if(configuracaoCustoIntegradoFiscal.getTipoCustoIntegradoFiscal() == TipoCustoIntegradoFiscal.OPERACIONAL) {
			if (CollectionsUtil.isEmpty(configuracaoCustoIntegradoFiscal.getEstruturasGerenciais())) {
				result.addError(ValidationHelper.requiredMessage(DefaultMessages.get("ESTRUTURAS_GERENCIAIS")));
			} 
		}		
	}

}
