/*
 * Two constants, codes A and S, each with a message key; getValue exposes the code and toString
 * returns the DefaultMessages text for the key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoIntegracaoAntaraSap implements EnumDomain {

	ANTARA_SAP("A", "ANTARA_SAP"),
	SAP_ANTARA("S", "SAP_ANTARA");

	private String value;
	private String meaning;

	private TipoIntegracaoAntaraSap(String value, String meaning) {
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
