/*
 * Three-value enum stored as "I" for ID, "C" for CODIGO and "A" for AMBOS, displayed through
 * DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum IdentificadorCodigoEnum implements EnumDomain {

	ID("I", "ID"),
	CODIGO("C", "CODIGO"),
	AMBOS("A", "AMBOS");

	private String value;
	private String meaning;

	private IdentificadorCodigoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		// Returns the letter code; AMBOS gives "A".
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
