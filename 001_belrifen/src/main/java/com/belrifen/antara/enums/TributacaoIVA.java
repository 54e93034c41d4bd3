/*
 * Three constants coded T, Z and I, each paired with a message key; getValue returns the
 * one-letter code and toString resolves the key through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TributacaoIVA implements EnumDomain {

	TRIBUTADO_NORMAL("T", "TRIBUTADO_NORMAL"),
	TAXA_ZERO("Z", "TAXA_ZERO"),
	ISENTO("I", "ISENTO");

	private String value;
	private String meaning;

	private TributacaoIVA(String value, String meaning) {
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
