/*
 * Map key that wraps the policy text of a pre-entry; two keys are equal when their texts are
 * equal.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;

class ChavePartida {
	
	protected String chavePartida = "";

	public ChavePartida(PreLancamentoContabil preLancamentoContabil,  AgrupadorPreContabilPolicy policy) {
		this.chavePartida = policy.criaChaveAgrupacao(preLancamentoContabil);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ChavePartida) {
			ChavePartida ch = (ChavePartida) obj;
			return chavePartida.equals(ch.chavePartida);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Every key returns the same hash, so a HashMap puts all keys in one bucket and finds them
		// by equals alone.
		return 1; //se objeto.equals(outroObjeto) for true, === hashCode for igual
	}
}
