/*
 * Picks the basis for an allocation, value, weight or quantity, coded V, P and Q, with display
 * text from DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OpcaoRateio implements EnumDomain {

	VALOR("V", "VALOR"),
	PESO("P", "PESO"),
	QUANTIDADE("Q", "QUANTIDADE");

	private String value;
	private String meaning;

	private OpcaoRateio(String value, String meaning) {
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
