package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum InicialFinal implements EnumDomain {

	INICIAL("I", "INICIAL"),
	FINAL("F", "FINAL");

	private String value;
	private String meaning;

	private InicialFinal(String value, String meaning) {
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
