/*
 * Codes R, S and F paired with message keys; getValue supplies the code and toString the label
 * found in DefaultMessages under the key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoPesoEnum implements EnumDomain {

	REBAIXE("R", "REBAIXE"),
	SEMI("S", "SEMI"),
	FINAL("F", "FINAL");

	private String value;
	private String meaning;

	private TipoPesoEnum(String value, String meaning) {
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
