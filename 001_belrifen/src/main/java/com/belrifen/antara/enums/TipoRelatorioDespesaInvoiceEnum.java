/*
 * Three constants coded T, R and N, each with a message key equal to its name; getValue returns
 * the one-letter code and toString resolves the key through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioDespesaInvoiceEnum implements EnumDomain {

	TODOS("T", "TODOS"),
	SOMENTE_REALIZADO("R", "SOMENTE_REALIZADO"),
	SOMENTE_NAO_REALIZADO("N", "SOMENTE_NAO_REALIZADO");

	private String value;
	private String meaning;

	private TipoRelatorioDespesaInvoiceEnum(String value, String meaning) {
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
