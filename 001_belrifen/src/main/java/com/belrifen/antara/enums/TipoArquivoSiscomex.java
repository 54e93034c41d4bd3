/*
 * Defines a single file type whose code is the two-letter string RE; toString() fetches its label
 * from DefaultMessages by the meaning key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoArquivoSiscomex implements EnumDomain {

	REGISTRO_EXPORTACAO("RE", "REGISTRO_EXPORTACAO");

	private String value;
	private String meaning;

	private TipoArquivoSiscomex(String value, String meaning) {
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
