/*
 * Checks that the rule's total digit count lies between 3 and 12, both included. When it does not,
 * one error is added to the result with the actual value and both bounds, instead of throwing an
 * exception.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class ValidatorRegraNumeracaoTotalDigitos implements AntaraValidator {
	private RegraNumeracaoVolume regraNumeracaoVolume;
	
	public ValidatorRegraNumeracaoTotalDigitos(RegraNumeracaoVolume regraNumeracaoVolume) {
		this.regraNumeracaoVolume = regraNumeracaoVolume;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		int minimo = 3;
		int maximo = 12;
		Integer totalDigitos = regraNumeracaoVolume.getTotalDigitos();	
		
		// Both bounds are inclusive, so 3 and 12 pass while 2 and 13 fail; totalDigitos is unboxed
		// here, so a null total throws NullPointerException rather than adding an error.
		if (totalDigitos < minimo || totalDigitos>maximo) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("TOTAL_DIGITOS_INVALIDO").concat (": ").concat(String.valueOf(totalDigitos)).concat("\n");
			message.concatI18n("MINIMO").concat(": ").concat(String.valueOf(minimo)).concat("\n");
			message.concatI18n("MAXIMO").concat(": ").concat(String.valueOf(maximo));
			result.addError(message.getResult());
		}
	}
}
