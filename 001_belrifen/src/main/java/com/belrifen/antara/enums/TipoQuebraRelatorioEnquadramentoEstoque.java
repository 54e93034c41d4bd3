/*
 * Two constants coded with the digits 1 and 2 rather than letters, each with a message key;
 * getValue returns the digit as a String, toString the DefaultMessages label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoQuebraRelatorioEnquadramentoEstoque implements EnumDomain {

	GRUPO_PRODUTO("1", "GRUPO_PRODUTO"),
	PRODUTO("2", "PRODUTO");

	private String value;
	private String meaning;

	private TipoQuebraRelatorioEnquadramentoEstoque(String value, String meaning) {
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
