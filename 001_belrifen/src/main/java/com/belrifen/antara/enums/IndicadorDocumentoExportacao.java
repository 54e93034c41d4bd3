/*
 * Maps each export document kind to a one-digit string code for getValue(), while toString() shows
 * the label DefaultMessages returns for the meaning key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum IndicadorDocumentoExportacao implements EnumDomain {

	/**
	 * Codes run 0, 1 and 2 as text, in declaration order, each set by hand.
	 */
	DECLARACAO_EXPORTACAO("0", "DECLARACAO_EXPORTACAO"),
	DECLARACAO_SIMPLIFICADA_EXPORTACAO("1", "DECLARACAO_SIMPLIFICADA_EXPORTACAO"),
	DECLARACAO_UNICA_EXPORTACAO("2", "DECLARACAO_UNICA_EXPORTACAO");

	private String value;
	private String meaning;

	private IndicadorDocumentoExportacao(String value, String meaning) {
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
