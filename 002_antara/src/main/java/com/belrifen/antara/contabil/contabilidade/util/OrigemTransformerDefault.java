/*
 * Default validity rules: an origin counts when it has a pre-entry list whose sum is not zero, and
 * a pre-entry counts when at least one of its indexed rows holds a non-null, non-zero amount.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;

public class OrigemTransformerDefault extends OrigemTransformer {
	
	@Override
	protected boolean preLancamentoIsValid(PreLancamentoContabil preLancamentoContabil) {
		// Stops at the first such row; an empty row list gives false.
		for (PreLancamentoContabilIdx preLancamentoContabilIdx : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
			if (preLancamentoContabilIdx.getVlLancamento() != null && !preLancamentoContabilIdx.getVlLancamento().equals(0d)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean origemPreLancamentoIsValid(OrigemPreLancamento origemPreLancamento) {
		return origemPreLancamento.getPreLancamentosContabeis() != null && !origemPreLancamento.somaPreLancamentosEhZero();
	}
}
