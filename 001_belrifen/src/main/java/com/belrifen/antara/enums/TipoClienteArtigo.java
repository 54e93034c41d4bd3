/*
 * Tells whether an entry is keyed by client or by article, coded C and A; toString() returns the
 * label looked up by meaning key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoClienteArtigo implements EnumDomain {

	CLIENTE("C", "CLIENTE"),
	ARTIGO("A", "ARTIGO");

	private String value;
	private String meaning;

	private TipoClienteArtigo(String value, String meaning) {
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
