/*
 * Codes "C" and "T" with message keys; getValue returns the code, and toString resolves the key
 * through DefaultMessages, with no locale-taking overload.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SaldoLocalizacaoEstoqueProduto implements EnumDomain {
	COM_SALDO("C", "COM_SALDO"),
	TODOS_OS_PRODUTOS("T", "TODOS_OS_PRODUTOS");

	private String meaning;
	private String value;
	
	/**
	 * Parameters come as value then key, the reverse of the field order above.
	 */
	SaldoLocalizacaoEstoqueProduto(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
}
