/*
 * Two constants coded B and L with message keys; getValue returns the code and toString the label
 * DefaultMessages resolves for the key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ValorComissaoEnum implements EnumDomain {

	BRUTO("B", "BRUTO"),
	LIQUIDO("L", "LIQUIDO");

	private String value;
	private String meaning;

	private ValorComissaoEnum(String value, String meaning) {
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
