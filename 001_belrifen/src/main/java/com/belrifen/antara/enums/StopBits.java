/*
 * Lists serial-port stop-bit counts; one and a half is kept as the text "1.5", so getValue()
 * always returns a string.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum StopBits implements EnumDomain {

	UM("1", "UM"),
	UM_E_MEIO("1.5", "UM_E_MEIO"),
	DOIS("2", "DOIS");

	private String value;
	private String meaning;

	private StopBits(String value, String meaning) {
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
