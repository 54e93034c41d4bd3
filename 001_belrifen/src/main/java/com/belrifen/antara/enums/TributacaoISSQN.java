package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Four letter codes, N, R, S and I; toString translates the meaning keys.
 */
public enum TributacaoISSQN implements EnumDomain {

	NORMAL("N", "NORMAL"),
	RETIDA("R", "RETIDA"),
	SUBSTITUTA("S", "SUBSTITUTA"),
	ISENTA("I", "ISENTA");

	private String value;
	private String meaning;

	private TributacaoISSQN(String value, String meaning) {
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
