/*
 * Separates normal from closing entries with codes N and E, while toString() returns the
 * DefaultMessages text for the meaning key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum NormalEncerramento implements EnumDomain {

	NORMAL("N", "NORMAL"),
	ENCERRAMENTO("E", "ENCERRAMENTO");

	private String value;
	private String meaning;

	private NormalEncerramento(String value, String meaning) {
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
