/*
 * Five codes of two or three letters, each with a message key; getValue returns the code, and
 * toString resolves the key through DefaultMessages, optionally for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrigemValorEnum implements EnumDomain {
	NOTAS_INTERESTADUAIS("NI", "NOTAS_INTERESTADUAIS"),
	OUTRAS_NOTAS("ON", "OUTRAS_NOTAS"),
	/**
	 * "NI" is a prefix of "NIP", so any check on the code must compare the whole string.
	 */
	NOTAS_INTERESTADUAIS_PERIODO("NIP", "NOTAS_INTERESTADUAIS_PERIODO"),
	OUTRAS_NOTAS_PERIODO("ONP", "OUTRAS_NOTAS_PERIODO"),
	/**
	 * VALOR_NAO_ENCONTRADO is an ordinary constant with code "VNE", not a null marker.
	 */
	VALOR_NAO_ENCONTRADO("VNE", "VALOR_NAO_ENCONTRADO");

	private String value;
	private String meaning;

	private OrigemValorEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}
}
