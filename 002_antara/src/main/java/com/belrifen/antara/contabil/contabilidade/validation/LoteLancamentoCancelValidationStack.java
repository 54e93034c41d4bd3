/*
 * Builds the validator list used when cancelling an accounting lot. The list holds only the
 * situation check, which adds an error unless the lot's situation is NORMAL.
 */
package com.belrifen.antara.contabil.contabilidade.validation;

import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class LoteLancamentoCancelValidationStack implements AntaraValidationStack {

	private final LoteLancamentoContabil loteLancamentoContabil;

	private LoteLancamentoContabilSituacaoValidator loteLancamentoContabilSituacaoValidator;

	public LoteLancamentoCancelValidationStack(LoteLancamentoContabil loteLancamentoContabil) {
		this.loteLancamentoContabil = loteLancamentoContabil;
	}

	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		validators.add(getLoteSituacaoValidator());
		return validators;
	}

	private AntaraValidator getLoteSituacaoValidator() {
		// Created once on the first request and reused, so repeated getValidators calls share the
		// same validator bound to the same lot.
		if (loteLancamentoContabilSituacaoValidator == null) {
			loteLancamentoContabilSituacaoValidator = new LoteLancamentoContabilSituacaoValidator(loteLancamentoContabil);
		}
		return loteLancamentoContabilSituacaoValidator;
	}

}
