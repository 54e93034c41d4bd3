/*
 * Cancelled and settled states, coded C and L. toString passes the JVM default locale to a private
 * overload, which does the message lookup.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoTituloOrigemConversaoAceite implements EnumDomain {
	CANCELADO("C", "CANCELADO"), LIQUIDADO("L", "LIQUIDADO");

	private String value;
	private String meaning;

	private SituacaoTituloOrigemConversaoAceite(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return toString(Locale.getDefault());
	}

	private String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

}
