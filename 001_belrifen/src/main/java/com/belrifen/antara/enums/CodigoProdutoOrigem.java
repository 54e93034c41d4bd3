/*
 * Two-value enum stored as "A" for ANTARA or "Z" for ZIM, with its display text from
 * DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum CodigoProdutoOrigem implements EnumDomain {

	ANTARA("A", "ANTARA"),
	ZIM("Z", "ZIM");

	private String value;
	private String meaning;

	private CodigoProdutoOrigem(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		// Gives the one-letter persisted code, such as "Z" for ZIM.
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
