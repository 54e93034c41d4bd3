/*
 * Looser validity rules that check only presence, not amounts: an origin needs a non-empty
 * pre-entry list and a pre-entry needs non-empty indexed rows, so zero-valued ones still reach the
 * grouper.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

public class OrigemTransformerMexico extends OrigemTransformer {

	@Override
	protected boolean preLancamentoIsValid(PreLancamentoContabil preLancamentoContabil) {
		return preLancamentoContabil != null && CollectionsUtil.isNotEmpty(preLancamentoContabil.getPreLancamentosContabeisIdx());
	}

	@Override
	protected boolean origemPreLancamentoIsValid(OrigemPreLancamento origemPreLancamento) {
		return origemPreLancamento != null && CollectionsUtil.isNotEmpty(origemPreLancamento.getPreLancamentosContabeis());
	}
	
}
