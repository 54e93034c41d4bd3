/*
 * Two constants coded 1 and 2 with keys TIPO_1 and TIPO_2; getValue returns the digit as a String
 * and toString the DefaultMessages label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioFornecedorProduto implements EnumDomain {

	TIPO_1("1", "TIPO_1"),
	TIPO_2("2", "TIPO_2");

	private String value;
	private String meaning;

	private TipoRelatorioFornecedorProduto(String value, String meaning) {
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
