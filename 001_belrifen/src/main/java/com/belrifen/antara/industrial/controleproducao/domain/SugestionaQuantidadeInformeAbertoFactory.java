/*
 * Picks the suggestion strategy from ParametroInforme: DmUtilizaQuantidadeOperacaoAnterior = SIM
 * selects the previous-operation variant, otherwise the default one. Both strategies receive
 * whether total closing is allowed.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.SimNao;

public class SugestionaQuantidadeInformeAbertoFactory {

	
	public static SugestionaQuantidadeInformeAberto create(ParametroInforme parametroInforme) {
		if (SimNao.SIM == parametroInforme.getDmUtilizaQuantidadeOperacaoAnterior()) {
			return new SugestionaQuantidadeInformeOperacaoAnterior(permiteEncerramentoTotal(parametroInforme));
		}
		return new SugestionaQuantidadeInformeDefault(permiteEncerramentoTotal(parametroInforme));
	}

	private static boolean permiteEncerramentoTotal(ParametroInforme parametroInforme) {
		// Any value other than SIM, null included, allows total closing.
		return parametroInforme.getDmBloquearEncerramentoTotal() != SimNao.SIM;
	}

}
