/*
 * Lists how romaneios can be numbered. Each constant stores a one-letter code and a message key,
 * and it turns the key into display text only when asked.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoNumeracaoRomaneio implements EnumDomain {

	SEQUENCIAL("S", "SEQUENCIAL"), 
	TIPO_ROMANEIO("T", "TIPO_ROMANEIO");;


	private String value;
	private String meaning;

	private TipoNumeracaoRomaneio(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	
	@Override
	public String getValue() {
		return value;
	}

	/**
	 * Uses the default locale, so the text depends on the locale in effect when the method is
	 * called.
	 */
	@Override
	public String toString() {
		return toString(Locale.getDefault());
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
	
}
