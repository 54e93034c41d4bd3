/*
 * Codes P and D, each paired with a message key named like the constant; getValue gives the code,
 * toString its label through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoNotaExplicativa implements EnumDomain {

	PLANO_CONTAS("P", "PLANO_CONTAS"),
	DEMONSTRATIVO("D", "DEMONSTRATIVO");

	private String value;
	private String meaning;

	private TipoNotaExplicativa(String value, String meaning) {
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
