package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoQuebraDespesaInvoice implements EnumDomain {

	INVOICE("I", "INVOICE"),
	NOTA("N", "NOTA");

	private String value;
	private String meaning;

	private TipoQuebraDespesaInvoice(String value, String meaning) {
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
