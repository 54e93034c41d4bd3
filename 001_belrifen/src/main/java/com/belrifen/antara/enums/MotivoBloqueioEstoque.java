package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum MotivoBloqueioEstoque implements EnumDomain {

	INVENTARIO_ESTOQUE("I", "INVENTARIO_ESTOQUE"),
	BLOQUEIO_ESTOQUE_BATCH("B", "BLOQUEIO_ESTOQUE_BATCH");

	private String value;
	private String meaning;

	private MotivoBloqueioEstoque(String value, String meaning) {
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
