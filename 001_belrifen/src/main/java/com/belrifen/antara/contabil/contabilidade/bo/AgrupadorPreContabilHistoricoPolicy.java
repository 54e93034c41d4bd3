/*
 * Builds the grouping key by concatenating the entry's account id, DmAcumula, DmTipoLancamento and
 * TpDebitoCredito, followed by the standard history code, or nothing when the entry has no
 * standard history.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;

public class AgrupadorPreContabilHistoricoPolicy implements AgrupadorPreContabilPolicy {

	@Override
	public String criaChaveAgrupacao(PreLancamentoContabil preLancamentoContabil) {
		
		return new StringBuilder()
		.append(preLancamentoContabil.getContaContabil().getIdContaContabil())
		.append(preLancamentoContabil.getDmAcumula())
		.append(preLancamentoContabil.getDmTipoLancamento())
		.append(preLancamentoContabil.getTpDebitoCredito())
		.append(preLancamentoContabil.getHistoricoPadrao()==null?"":preLancamentoContabil.getHistoricoPadrao().getCdHistorico())
		.toString();
		
	}

}
