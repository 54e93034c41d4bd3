/*
 * Two constants, each pairing a one-letter stored code (O, R) with a message key; getValue gives
 * the code and toString the translated label from DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoEscrituracao implements EnumDomain {

	ORIGINAL("O", "ORIGINAL"),
	RETIFICADORA("R", "RETIFICADORA");

	private String value;
	private String meaning;

	private TipoEscrituracao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
