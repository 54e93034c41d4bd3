/*
 * Four constants coded M, R, U and F, each with a message key equal to its name; getValue returns
 * the code and toString resolves the key through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ValorCusto implements EnumDomain {

	CUSTO_MEDIO("M", "CUSTO_MEDIO"),
	PRECO_REPOSICAO("R", "PRECO_REPOSICAO"),
	ULTIMA_COMPRA("U", "ULTIMA_COMPRA"),
	VALOR_FISCAL("F", "VALOR_FISCAL");

	private String value;
	private String meaning;

	private ValorCusto(String value, String meaning) {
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
