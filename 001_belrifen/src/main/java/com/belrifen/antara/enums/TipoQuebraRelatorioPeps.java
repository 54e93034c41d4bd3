/*
 * Two constants coded 1 and 2, each bound to a message key; getValue gives the code string and
 * toString the DefaultMessages label for the key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoQuebraRelatorioPeps implements EnumDomain {

	SEM_QUEBRA("1", "SEM_QUEBRA"),
	COM_QUEBRA("2", "COM_QUEBRA");

	private String value;
	private String meaning;

	private TipoQuebraRelatorioPeps(String value, String meaning) {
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
