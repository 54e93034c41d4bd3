/*
 * Codes A and V paired with message keys; getValue returns the code and toString the label that
 * DefaultMessages yields for the key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum VencerVencido implements EnumDomain {

	A_VENCER("A", "A_VENCER"),
	VENCIDO("V", "VENCIDO");

	private String value;
	private String meaning;

	private VencerVencido(String value, String meaning) {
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
