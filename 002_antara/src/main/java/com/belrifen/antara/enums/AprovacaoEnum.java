/*
 * Three approval states, each holding a one-letter code returned by getValue and a message key
 * that toString resolves through DefaultMessages, with or without an explicit locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum AprovacaoEnum implements EnumDomain {
	APROVADA("A", "APROVADA"),
	/**
	 * The message key here is "NAO_APROVADO", not the constant's own name, so the resource lookup
	 * uses that spelling.
	 */
	NAO_APROVADA("N", "NAO_APROVADO"),
	ESPERANDO_APROVACAO("E", "ESPERANDO_APROVACAO");
	
	private String value;
	private String meaning;
	
	AprovacaoEnum(String value, String meaning) {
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
