/*
 * Orders pre-posted account entries by date or by source system, coded D and O, with toString()
 * fetching the display text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OrdenacaoPreLancamentoConta implements EnumDomain {

	DATA("D", "DATA"),
	ORIGEM_SISTEMA("O", "ORIGEM_SISTEMA");

	private String value;
	private String meaning;

	private OrdenacaoPreLancamentoConta(String value, String meaning) {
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
