package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * TODAS, code T, is one of the three choices next to INTEIRO and PARTES, not a separate flag.
 */
public enum OpcaoParteQuebraMetragem implements EnumDomain {

	TODAS("T", "TODAS"),
	INTEIRO("I", "INTEIRO"),
	PARTES("P", "PARTES");

	private String value;
	private String meaning;

	private OpcaoParteQuebraMetragem(String value, String meaning) {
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
