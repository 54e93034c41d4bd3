/*
 * Requires the configuration to have account groups and every group to hold at least one account,
 * and reports one CONTA_CONTABIL required error when either condition fails.
 */
package com.belrifen.antara.custo.service.validation;

import com.belrifen.antara.custo.domain.ConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GrupoContaContabilFiscal;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;
import com.belrifen.validation.ValidationHelper;

public class ValidadorConfiguracaoCustoFiscalSemContaContabil implements AntaraValidator {
	
	private final ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal;
	
	public ValidadorConfiguracaoCustoFiscalSemContaContabil(ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal) {
		this.configuracaoCustoIntegradoFiscal = configuracaoCustoIntegradoFiscal;
	}

	@Override
	public void validate(AntaraValidationResult result) {

		if(!CollectionsUtil.isEmpty(this.configuracaoCustoIntegradoFiscal.getGruposContasContabeis())) {
			
			// every group needs at least one account
			for(GrupoContaContabilFiscal grupoConta : this.configuracaoCustoIntegradoFiscal.getGruposContasContabeis()) {
				if(CollectionsUtil.isEmpty(grupoConta.getContasContabeis())) {
					result.addError(ValidationHelper.requiredMessage(DefaultMessages.get("CONTA_CONTABIL")));
					// Returns at the first empty group, so the error is added once even when
					// several groups lack accounts.
					return;
				}
			}		
			
			return;
		}
		
		// Reached only when the group collection is empty or missing, which counts the same as
		// having no accounts.
		result.addError(ValidationHelper.requiredMessage(DefaultMessages.get("CONTA_CONTABIL")));
		
	}

}
