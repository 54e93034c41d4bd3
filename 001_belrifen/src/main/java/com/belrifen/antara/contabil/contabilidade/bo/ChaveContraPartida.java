/*
 * Key for accumulating counter-entries: the origin partida's policy key, held in the inherited
 * field, plus the counter-entry's own policy key. Both must match for equality, and the inherited
 * constant hash sends every key to one bucket.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;

class ChaveContraPartida extends ChavePartida {
	protected String chaveContraPartida = "";

	public ChaveContraPartida(PreLancamentoContabil preLancamentoContabil, AgrupadorPreContabilPolicy policy) {
		super(preLancamentoContabil.getPreLancamentoContabilOrigem(), policy);
		this.chaveContraPartida = policy.criaChaveAgrupacao(preLancamentoContabil);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ChaveContraPartida) {
			ChaveContraPartida chArg = (ChaveContraPartida) obj;
			return chArg.chaveContraPartida.equals(chaveContraPartida)
					&& chArg.chavePartida.equals(chavePartida);
		}
		return false;
	}

	
}
