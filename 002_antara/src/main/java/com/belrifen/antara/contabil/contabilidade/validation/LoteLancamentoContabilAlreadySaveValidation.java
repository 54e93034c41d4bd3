/*
 * Rejects saving a lot that already carries an id. A non-null id counts as already saved.
 */
package com.belrifen.antara.contabil.contabilidade.validation;

import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class LoteLancamentoContabilAlreadySaveValidation implements AntaraValidator {

	private final LoteLancamentoContabil loteLancamentoContabil;

	public LoteLancamentoContabilAlreadySaveValidation(LoteLancamentoContabil loteLancamentoContabil) {
		this.loteLancamentoContabil = loteLancamentoContabil;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		if (loteLancamentoContabil.getIdLoteLancamentoContabil() != null) {
			// The error is added as a message key. A lot with a null id passes with no error.
			result.addError("PRE_LANCAMENTOS_CONTABEIS_JA_FORAM_EXPORTADOS");
		}
	}
}
