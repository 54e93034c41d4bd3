/*
 * Marks a charge as service, freight or IMMEX with codes S, F and I, and shows the label
 * DefaultMessages gives for the key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ServicoFrete implements EnumDomain {

	SERVICO("S", "SERVICO"),
	FRETE("F", "FRETE"),
	IMMEX("I", "IMMEX");

	private String value;
	private String meaning;

	private ServicoFrete(String value, String meaning) {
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
