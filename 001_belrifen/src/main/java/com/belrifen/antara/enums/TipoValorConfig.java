/*
 * Two constants coded T and D with message keys; getValue returns the code, toString the label
 * resolved through DefaultMessages from the key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoValorConfig implements EnumDomain {

	TRIBUTO("T", "TRIBUTO"),
	DESPESA("D", "DESPESA");

	private String value;
	private String meaning;

	private TipoValorConfig(String value, String meaning) {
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
