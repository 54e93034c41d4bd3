/*
 * Two constants coded S and P, each paired with a message key; getValue yields the code and
 * toString returns what DefaultMessages gives for the key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoSequenciaNumeroPedido implements EnumDomain {

	SEQUENCIAL("S", "SEQUENCIAL"),
	PRIMEIRO_DISPONIVEL("P", "PRIMEIRO_DISPONIVEL");

	private String value;
	private String meaning;

	private TipoSequenciaNumeroPedido(String value, String meaning) {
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
