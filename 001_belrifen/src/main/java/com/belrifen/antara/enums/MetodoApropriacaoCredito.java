/*
 * Codes the two credit appropriation methods as "1" and "2"; getValue() returns the code and
 * toString() returns the DefaultMessages text for the meaning key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum MetodoApropriacaoCredito implements EnumDomain {

	METODO_DE_APROPRIACAO_DIRETA("1", "METODO_DE_APROPRIACAO_DIRETA"),
	METODO_DE_RATEIO_PROPORCIONAL("2", "METODO_DE_RATEIO_PROPORCIONAL");

	private String value;
	private String meaning;

	private MetodoApropriacaoCredito(String value, String meaning) {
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
