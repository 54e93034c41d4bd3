/*
 * Extends yes or no with a both option, coded S, N and A, for filters; toString() returns the
 * looked-up label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SimNaoAmbosEnum implements EnumDomain {

	SIM("S", "SIM"),
	NAO("N", "NAO"),
	AMBOS("A", "AMBOS");

	private String value;
	private String meaning;

	private SimNaoAmbosEnum(String value, String meaning) {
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
