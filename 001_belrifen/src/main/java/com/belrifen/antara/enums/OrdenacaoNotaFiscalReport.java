/*
 * Sorts an invoice report by number, issue date or client, coded N, D and C; toString() looks the
 * label up in DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OrdenacaoNotaFiscalReport implements EnumDomain {

	NUMERO_NOTA("N", "NUMERO_NOTA"),
	DATA_EMISSAO("D", "DATA_EMISSAO"),
	CLIENTE("C", "CLIENTE");

	private String value;
	private String meaning;

	private OrdenacaoNotaFiscalReport(String value, String meaning) {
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
