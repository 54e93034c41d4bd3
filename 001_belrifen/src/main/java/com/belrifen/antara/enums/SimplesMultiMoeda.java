/*
 * Chooses single or multi-currency handling, coded S and M; getValue() yields the code and
 * toString() the DefaultMessages label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SimplesMultiMoeda implements EnumDomain {

	SIMPLES("S", "SIMPLES"),
	MULTI_MOEDA("M", "MULTI_MOEDA");

	private String value;
	private String meaning;

	private SimplesMultiMoeda(String value, String meaning) {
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
