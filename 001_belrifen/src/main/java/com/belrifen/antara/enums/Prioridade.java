/*
 * Ranks priority as low, normal, high or urgent with codes B, N, A and U, and toString() returns
 * the looked-up label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum Prioridade implements EnumDomain {

	BAIXA("B", "BAIXA"),
	NORMAL("N", "NORMAL"),
	ALTA("A", "ALTA"),
	URGENTE("U", "URGENTE");

	private String value;
	private String meaning;

	private Prioridade(String value, String meaning) {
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
