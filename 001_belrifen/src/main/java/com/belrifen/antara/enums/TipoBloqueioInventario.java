/*
 * Blocks inventory either by company warehouse or by stock location, coded D and L, and shows each
 * through a DefaultMessages label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoBloqueioInventario implements EnumDomain {

	DEPOSITO_EMPRESA("D", "DEPOSITO_EMPRESA"),
	LOCALIZACAO_ESTOQUE("L", "LOCALIZACAO_ESTOQUE");

	private String value;
	private String meaning;

	private TipoBloqueioInventario(String value, String meaning) {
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
