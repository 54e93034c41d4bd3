/*
 * Requires the lot to have at least one linked pre-posting origin id. An empty collection adds the
 * error key, and a collection with entries passes.
 */
package com.belrifen.antara.contabil.contabilidade.validation;

import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class LoteLancamentoOrigemVinculadaValidation implements AntaraValidator {

	private final LoteLancamentoContabil loteLancamentoContabil;

	public LoteLancamentoOrigemVinculadaValidation(LoteLancamentoContabil loteLancamentoContabil) {
		this.loteLancamentoContabil = loteLancamentoContabil;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		// Only emptiness is tested here; the ids themselves are not looked at.
		if (CollectionsUtil.isEmpty(loteLancamentoContabil.getIdsOrigensPreLancamentos())) {
			result.addError("DEVE_POSSUIR_ORIGEM_PRE_LANCAMENTO_VINCULADA");
		}
	}
}
