/*
 * Pairs a numeric-string code with a message key for how a título's number relates to the nota's
 * number.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoNumeracaoTituloEnum implements EnumDomain {


	NUMERO_IGUAL_NOTA("1", "NOTA_IGUAL_A_FATURA"),
	NUMERO_DIFERENTE_NOTA("2", "NOTA_DIFERENTE_DA_FATURA");

	private String value;
	private String meaning;


	private TipoNumeracaoTituloEnum(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}
	
	/**
	 * No toString override exists, so toString returns the constant name; callers who want the
	 * translated text must call getMeaning.
	 */
	public String getMeaning() {
		return DefaultMessages.get(meaning);
	}

	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	
}
