/*
 * Chooses between the person code and the client person code, stored as P or C, with labels
 * fetched by toString() from DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoCodigoPessoa implements EnumDomain {

	CODIGO_PESSOA("P", "CODIGO_PESSOA"),
	CODIGO_PESSOA_CLIENTE("C", "CODIGO_PESSOA_CLIENTE");

	private String value;
	private String meaning;

	private TipoCodigoPessoa(String value, String meaning) {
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
