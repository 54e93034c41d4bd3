/*
 * Two-value enum stored as "C" for CODIGO and "D" for DESCRICAO, displayed through
 * DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum CodigoDescricao implements EnumDomain {

	CODIGO("C", "CODIGO"),
	DESCRICAO("D", "DESCRICAO");

	private String value;
	private String meaning;

	private CodigoDescricao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		// The code alone is ambiguous across enums: "C" is also CODIGO in IdentificadorCodigoEnum.
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
