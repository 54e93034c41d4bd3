/*
 * Names freight, insurance and accessory expenses with the letter codes F, S and D, and labels
 * them through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoDespesaConfig implements EnumDomain {

	FRETE("F", "FRETE"),
	SEGURO("S", "SEGURO"),
	/**
	 * The message key ends in S while the constant name does not; toString() uses the key.
	 */
	DESPESAS_ACESSORIA("D", "DESPESAS_ACESSORIAS");

	private String value;
	private String meaning;

	private TipoDespesaConfig(String value, String meaning) {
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
