/*
 * Marks a stock-operation rule as a suggestion ("S") or a restriction ("R"). toString resolves the
 * stored key through the private locale overload using the JVM default locale, so labels follow
 * that locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum FuncaoSugestaoOperacaoEstoque implements EnumDomain {

	SUGESTAO("S", "SUGESTAO"),

	RESTRICAO("R", "RESTRICAO");

	private FuncaoSugestaoOperacaoEstoque(String value, String meaning) {

		this.value = value;

		this.meaning = meaning;

	}

	private String value;

	private String meaning;

	@Override
	public String getValue() {

		return this.value;

	}

	@Override
	public String toString() {

		return toString(Locale.getDefault());

	}

	private String toString(Locale locale) {

		return DefaultMessages.get(this.meaning, locale);

	}

}
