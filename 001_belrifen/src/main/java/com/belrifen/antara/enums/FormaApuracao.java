/*
 * Two-value enum stored as "A" for ANUAL and "T" for TRIMESTRAL, with display text from
 * DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum FormaApuracao implements EnumDomain {

	ANUAL("A", "ANUAL"),
	TRIMESTRAL("T", "TRIMESTRAL");

	private String value;
	private String meaning;

	private FormaApuracao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		// Returns the stored one-letter code, e.g. "T".
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
