/*
 * Gives a record state of normal, cancelled or reversed the codes N, C and E; toString() resolves
 * the display text through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum NormalCanceladoEstornado implements EnumDomain {

	NORMAL("N", "NORMAL"),
	CANCELADO("C", "CANCELADO"),
	ESTORNADO("E", "ESTORNADO");

	private String value;
	private String meaning;

	private NormalCanceladoEstornado(String value, String meaning) {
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
