/*
 * Null-tolerant front to UnidadeMedida.round: a null quantity gives 0.0, and a null unit leaves
 * the quantity unrounded.
 */
package com.belrifen.antara.materiais.estoque.domain;

public class UnidadeMedidaRoundUtil {
	
	public static Double round(Number qtde, UnidadeMedida unme) {
		if (qtde == null || unme == null) {
			return qtde != null ? qtde.doubleValue() : 0.00;
		}
		return unme.round(qtde.doubleValue());
	}
}
