/*
 * Validation stack for saving a volume numbering rule. getValidators returns
 * ValidatorRegraNumeracaoUltimoItem and ValidatorRegraNumeracaoTotalDigitos, both bound to the
 * rule given at construction.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class RegraNumeracaoVolumeSaveValidation implements AntaraValidationStack {
	private RegraNumeracaoVolume regraNumeracaoVolume;
	
	public RegraNumeracaoVolumeSaveValidation(RegraNumeracaoVolume regraNumeracaoVolume) {
		this.regraNumeracaoVolume = regraNumeracaoVolume;
	}
	
	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		// A new list is built on each call, with these two validators in this order, so changing
		// the returned list does not affect later calls.
		validators.add(new ValidatorRegraNumeracaoUltimoItem(regraNumeracaoVolume));
		validators.add(new ValidatorRegraNumeracaoTotalDigitos(regraNumeracaoVolume));
		return validators;
	}

}
