/*
 * Offers three sort orders, by supplier, article code or description, coded F, C and D, with
 * labels fetched by toString() from DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OpcaoOrdem implements EnumDomain {

	POR_FORNECEDOR("F", "POR_FORNECEDOR"),
	POR_CODIGO_ARTIGO("C", "POR_CODIGO_ARTIGO"),
	POR_DESCRICAO("D", "POR_DESCRICAO");

	private String value;
	private String meaning;

	private OpcaoOrdem(String value, String meaning) {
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
