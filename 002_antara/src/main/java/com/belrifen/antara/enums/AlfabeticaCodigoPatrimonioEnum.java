/*
 * Three choices, each pairing a one-letter stored code with a message key; getValue exposes the
 * code, and both toString forms resolve the key through DefaultMessages, the second for a
 * caller-given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum AlfabeticaCodigoPatrimonioEnum implements EnumDomain {
	ALFABETICA("A", "ALFABETICA"), 
	CODIGO("C", "CODIGO"),
	NUMERO_PATRIMONIO("P", "NUMERO_PATRIMONIO");

	private String value;
	private String meaning;

	private AlfabeticaCodigoPatrimonioEnum(String value, String meaning) {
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

	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
}
