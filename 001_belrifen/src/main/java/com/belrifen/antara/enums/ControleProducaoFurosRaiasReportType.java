/*
 * Report-type enum with two options, stored as "C" for CONTROLE_PRODUCAO and "M" for
 * MARCA_FORNECEDOR, displayed through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ControleProducaoFurosRaiasReportType implements EnumDomain {

	CONTROLE_PRODUCAO("C", "CONTROLE_PRODUCAO"),
	MARCA_FORNECEDOR("M", "MARCA_FORNECEDOR");

	private String value;
	private String meaning;

	private ControleProducaoFurosRaiasReportType(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		// Returns the stored one-letter code rather than the constant name.
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
