/*
 * Three states mapping codes "A", "N" and "D" to message keys; getValue returns the code, while
 * toString turns the key into display text through DefaultMessages, optionally for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum AprovacaoPrevisaoVendaEnum implements EnumDomain {
	APROVADA("A", "APROVADA"),
	NOVO("N", "NOVO"),
	DESAPROVADA("D", "DESAPROVADA");
	
	private String value;
	private String meaning;
	
	AprovacaoPrevisaoVendaEnum(String value, String meaning) {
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
