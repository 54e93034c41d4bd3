/*
 * Three constants numbered 1 to 3 in declaration order, each with a message key; getValue returns
 * the digit as a String and toString translates the key through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoQuebraRelatorioInventarioEstoque implements EnumDomain {

	SEM_QUEBRA("1", "SEM_QUEBRA"),
	GRUPO_PRODUTO("2", "GRUPO_PRODUTO"),
	LOCALIZACAO_ESTOQUE("3", "LOCALIZACAO_ESTOQUE");

	private String value;
	private String meaning;

	private TipoQuebraRelatorioInventarioEstoque(String value, String meaning) {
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
