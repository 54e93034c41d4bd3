/*
 * Chooses between quantity and value with codes Q and V; getValue() gives the code and toString()
 * the DefaultMessages label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuantidadeValor implements EnumDomain {

	QUANTIDADE("Q", "QUANTIDADE"),
	VALOR("V", "VALOR");

	private String value;
	private String meaning;

	private QuantidadeValor(String value, String meaning) {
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
