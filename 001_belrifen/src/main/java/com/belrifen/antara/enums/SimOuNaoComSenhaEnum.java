/*
 * Adds a with-password option to yes and no, coded S, N and C, with display text fetched by
 * toString() from DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SimOuNaoComSenhaEnum implements EnumDomain {

	SIM("S", "SIM"),
	NAO("N", "NAO"),
	COM_SENHA("C", "COM_SENHA");

	private String value;
	private String meaning;

	private SimOuNaoComSenhaEnum(String value, String meaning) {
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
