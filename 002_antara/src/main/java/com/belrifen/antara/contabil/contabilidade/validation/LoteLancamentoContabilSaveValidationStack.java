/*
 * Assembles the validators run when an accounting lot is saved. The first check rejects a lot that
 * already has an id. The second requires at least one linked pre-posting origin id. Both are
 * created on first use, cached in this stack and bound to the lot given to the constructor.
 */
package com.belrifen.antara.contabil.contabilidade.validation;

import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class LoteLancamentoContabilSaveValidationStack implements AntaraValidationStack {

	private final LoteLancamentoContabil loteLancamentoContabil;

	/**
	 * Cached validators. Each stays null until its getter first runs.
	 */
	private LoteLancamentoContabilAlreadySaveValidation loteLancamentoContabilAlreadySaveValidation;

	private LoteLancamentoOrigemVinculadaValidation loteLancamentoOrigemVinculadaValidation;

	public LoteLancamentoContabilSaveValidationStack(LoteLancamentoContabil loteLancamentoContabil) {
		this.loteLancamentoContabil = loteLancamentoContabil;
	}

	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();

		// Both validators are always added, and the already-saved check is listed first. Building
		// the list does not stop at a failure; what happens after the first error is up to whoever
		// runs the list.
		validators.add(getLoteLancamentoSavedValidation());
		validators.add(getLoteLancamentoVinculoOrigemValidation());

		return validators;
	}

	/**
	 * Lazy creation means the same instance comes back on every call for this stack's lot.
	 */
	private AntaraValidator getLoteLancamentoVinculoOrigemValidation() {
		if (loteLancamentoOrigemVinculadaValidation == null) {
			loteLancamentoOrigemVinculadaValidation = new LoteLancamentoOrigemVinculadaValidation(loteLancamentoContabil);
		}
		return loteLancamentoOrigemVinculadaValidation;
	}

	private AntaraValidator getLoteLancamentoSavedValidation() {
		if (loteLancamentoContabilAlreadySaveValidation == null) {
			loteLancamentoContabilAlreadySaveValidation = new LoteLancamentoContabilAlreadySaveValidation(loteLancamentoContabil);
		}
		return loteLancamentoContabilAlreadySaveValidation;
	}

}
