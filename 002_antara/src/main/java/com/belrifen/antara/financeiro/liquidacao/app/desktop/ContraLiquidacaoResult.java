/*
 * Pairs the outcome of each side of a counter settlement. It is built only through the static
 * factory and is read-only afterwards, since it has no setters.
 */
package com.belrifen.antara.financeiro.liquidacao.app.desktop;

import java.io.Serializable;

/**
 * Result of a counter settlement: the result of each side.
 */
public class ContraLiquidacaoResult implements Serializable {

	private PartidaResult resultPartida;
	private PartidaResult resultContraPartida;

	/**
	 * The first argument is stored as the partida result and the second as the contraPartida
	 * result; null is stored as given.
	 */
	public static ContraLiquidacaoResult from(PartidaResult resultPartida, PartidaResult resultContraPartida) {
		ContraLiquidacaoResult result = new ContraLiquidacaoResult();
		result.resultPartida = resultPartida;
		result.resultContraPartida = resultContraPartida;
		return result;
	}

	public PartidaResult getResultPartida() {
		return resultPartida;
	}

	public PartidaResult getResultContraPartida() {
		return resultContraPartida;
	}
}
