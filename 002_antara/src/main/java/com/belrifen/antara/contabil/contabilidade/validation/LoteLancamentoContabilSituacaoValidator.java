/*
 * Adds an error whenever the lot's situation is anything other than NORMAL, so only a lot in
 * NORMAL situation passes.
 */
package com.belrifen.antara.contabil.contabilidade.validation;

import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class LoteLancamentoContabilSituacaoValidator implements AntaraValidator {

	private final LoteLancamentoContabil loteLancamentoContabil;

	public LoteLancamentoContabilSituacaoValidator(LoteLancamentoContabil loteLancamentoContabil) {
		this.loteLancamentoContabil = loteLancamentoContabil;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		// getSituacao is dereferenced directly, so a lot whose situation is null throws a
		// NullPointerException instead of adding an error.
		if (!loteLancamentoContabil.getSituacao().equals(NormalCanceladoEstornado.NORMAL)) {
			result.addError("LOTE_LANCAMENTO_CONTABIL_ESTA_CANCELADO");
		}

	}
}
