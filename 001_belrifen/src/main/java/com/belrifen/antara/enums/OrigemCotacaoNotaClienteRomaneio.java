/*
 * Two origins, PEDIDO coded "1" and NOTA_CLIENTE coded "2", whose labels are resolved from message
 * keys.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrigemCotacaoNotaClienteRomaneio implements EnumDomain {
	PEDIDO("1", "PEDIDO"), NOTA_CLIENTE("2", "NOTA_CLIENTE");

	private String value;
	private String meaning;

	private OrigemCotacaoNotaClienteRomaneio(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		// Resolves the label for the JVM default locale at each call by delegating to
		// toString(Locale).
		return toString(Locale.getDefault());
	}

	/**
	 * @return the meaning for supplied locale
	 */
	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
}
