/*
 * Three constants with codes D, M and A and matching message keys; getValue yields the code, and
 * toString resolves the key through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoNumeracao implements EnumDomain {

	DIARIA("D", "DIARIA"),
	MENSAL("M", "MENSAL"),
	ANUAL("A", "ANUAL");

	private String value;
	private String meaning;

	private TipoNumeracao(String value, String meaning) {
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
