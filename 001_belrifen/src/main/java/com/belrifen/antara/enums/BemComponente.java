/*
 * Enum whose stored codes are digit strings: "1" for BEM and "2" for COMPONENTE.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum BemComponente implements EnumDomain {

	BEM("1", "BEM"),
	COMPONENTE("2", "COMPONENTE");

	private String value;
	private String meaning;

	private BemComponente(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Returns the DefaultMessages text for the meaning key instead of the constant name.
		return DefaultMessages.get(meaning);
	}
}
