/*
 * Two constants coded G and P with message keys equal to their names; getValue yields the code and
 * toString resolves the key through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoQuebraProdutoEstoqueGerencial implements EnumDomain {

	GRUPO_PRODUTO("G", "GRUPO_PRODUTO"),
	PRODUTO("P", "PRODUTO");

	private String value;
	private String meaning;

	private TipoQuebraProdutoEstoqueGerencial(String value, String meaning) {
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
