/*
 * Two-value enum stored as "0" for DECLARACAO_IMPORTACAO and "1" for
 * DECLARACAO_SIMPLIFICADA_IMPORTACAO, displayed through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum DocumentoImportacao implements EnumDomain {

	DECLARACAO_IMPORTACAO("0", "DECLARACAO_IMPORTACAO"),
	DECLARACAO_SIMPLIFICADA_IMPORTACAO("1", "DECLARACAO_SIMPLIFICADA_IMPORTACAO");

	private String value;
	private String meaning;

	private DocumentoImportacao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		// Returns the digit code as a String, not an ordinal int.
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
