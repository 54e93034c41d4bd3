/*
 * Four-value enum whose codes are the digit strings "5" to "8", one per constant from CINCO to
 * OITO.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum DataBits implements EnumDomain {

	CINCO("5", "CINCO"),
	SEIS("6", "SEIS"),
	SETE("7", "SETE"),
	OITO("8", "OITO");

	private String value;
	private String meaning;

	private DataBits(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		// Returns the digit as a String, e.g. "7" for SETE, not a number.
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
