/*
 * Two numeric-string codes, "1" and "2", each with a message key; getValue returns the code,
 * toString resolves the key through DefaultMessages, and getMeaning does the same lookup for an
 * explicit locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum EmpresaEnum implements EnumDomain {
	EMPRESA_LOGADA("1", "EMPRESA_LOGADA"),
	TODAS_AS_EMPRESAS("2", "TODAS_AS_EMPRESAS");

	private String value;
	private String meaning;

	private EmpresaEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	public String getMeaning(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

}
