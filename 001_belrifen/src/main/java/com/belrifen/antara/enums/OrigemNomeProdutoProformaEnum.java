/*
 * Choices of where a product name comes from, coded "D", "NC" and "PC", with labels resolved from
 * message keys.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrigemNomeProdutoProformaEnum implements EnumDomain {
	/**
	 * Codes are one or two letters long, so any column or comparison handling them has to accept
	 * two characters.
	 */
	DESCRICAO("D", "DESCRICAO"),
	NOME_COMERCIAL("NC", "NOME_COMERCIAL"),
	PRODUTO_CLIENTE("PC", "PRODUTO_CLIENTE");
	
	private String value;
	private String meaning;
	
	private OrigemNomeProdutoProformaEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	/**
	 * @return the meaning for supplied locale
	 */
	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

}
