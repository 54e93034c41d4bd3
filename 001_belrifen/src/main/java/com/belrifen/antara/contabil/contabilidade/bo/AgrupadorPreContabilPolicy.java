/*
 * Contract that turns a pre-entry into the text key deciding which pre-entries merge.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;

public interface AgrupadorPreContabilPolicy {
	
	public String criaChaveAgrupacao(PreLancamentoContabil preLancamentoContabil);

}
