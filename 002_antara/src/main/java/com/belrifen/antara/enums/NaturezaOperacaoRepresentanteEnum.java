/*
 * Codes "1" and "2" paired with message keys; getValue returns the code, and the toString methods
 * resolve the key through DefaultMessages, the overload taking an explicit locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum NaturezaOperacaoRepresentanteEnum implements EnumDomain {
	NATUREZA_OPERACAO("1", "NATUREZA_OPERACAO"), 
	REPRESENTANTE("2", "REPRESENTANTE");

	private String value;
	private String meaning;

	private NaturezaOperacaoRepresentanteEnum(String value, String meaning) {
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
