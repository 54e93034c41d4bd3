/*
 * Names the two systems a Partida can belong to, each with a one-letter code from getValue and
 * display text looked up by its meaning key.
 */
package com.belrifen.antara.financeiro.liquidacao.app.desktop;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * The system of one side of a counter settlement: payables or receivables.
 */
public enum SistemaPartida implements EnumDomain {

	CONTAS_A_PAGAR("P", "CONTAS_A_PAGAR"),
	CONTAS_A_RECEBER("R", "CONTAS_A_RECEBER");

	private String value;
	private String meaning;

	private SistemaPartida(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	/**
	 * Partida.updateTxObservacao writes this text after "Contra " in the note.
	 */
	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
