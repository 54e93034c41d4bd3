/*
 * Codes "F" and "E" paired with message keys; getValue returns the code, and the two toString
 * methods resolve the key via DefaultMessages, one for a supplied locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoAtendimentoEnum implements EnumDomain {
	FABRICAR("F", "FABRICAR"),
	ESTOQUE("E", "ESTOQUE");
	
	private String value;
	private String meaning;

	private TipoAtendimentoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return this.value;
	}

	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
}
