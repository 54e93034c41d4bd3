/*
 * Two-value enum stored as "0" for ORIGINAL and "1" for SUBSTITUTO, displayed via DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum FinalidadeArquivo implements EnumDomain {

	ORIGINAL("0", "ORIGINAL"),
	SUBSTITUTO("1", "SUBSTITUTO");

	private String value;
	private String meaning;

	private FinalidadeArquivo(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		// Returns the digit code as a String rather than the constant name.
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
