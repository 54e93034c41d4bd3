/*
 * Three-value enum stored as "S", "N" or "D" for SIM, NAO and DEDUZ, displayed via
 * DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ConsideraComissao implements EnumDomain {

	SIM("S", "SIM"),
	NAO("N", "NAO"),
	DEDUZ("D", "DEDUZ");

	private String value;
	private String meaning;

	private ConsideraComissao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Display text comes from the meaning key, e.g. "DEDUZ".
		return DefaultMessages.get(meaning);
	}
}
