/*
 * Two-value enum stored by code, "B" for BALANCA and "C" for CADASTRO, and shown through
 * DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum BalancaEmbalagemEnum implements EnumDomain {

	BALANCA("B", "BALANCA"),
	CADASTRO("C", "CADASTRO");

	private String value;
	private String meaning;

	private BalancaEmbalagemEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Display text is looked up by the meaning key, not taken from name().
		return DefaultMessages.get(meaning);
	}
}
