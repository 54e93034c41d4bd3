/*
 * Pairs the two bookkeeping modes with codes "1" and "2"; getValue() yields the code, and
 * toString() yields the text DefaultMessages gives for the meaning key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum IndicadorEscrituracao implements EnumDomain {

	CONSOLIDADO("1", "CONSOLIDADO"),
	INDIVIDUALIZADO("2", "INDIVIDUALIZADO");

	private String value;
	private String meaning;

	private IndicadorEscrituracao(String value, String meaning) {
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
