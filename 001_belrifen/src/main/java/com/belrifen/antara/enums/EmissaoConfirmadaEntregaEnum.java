/*
 * Three-value enum stored by one-letter code and displayed through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum EmissaoConfirmadaEntregaEnum implements EnumDomain {

	EMISSAO("E", "EMISSAO"),
	CONFIRMADA("C", "CONFIRMADA"),
	/**
	 * Codes are not all initials: ENTREGA is stored as "N", so the code "E" always means EMISSAO.
	 */
	ENTREGA("N", "ENTREGA");

	private String value;
	private String meaning;

	private EmissaoConfirmadaEntregaEnum(String value, String meaning) {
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
