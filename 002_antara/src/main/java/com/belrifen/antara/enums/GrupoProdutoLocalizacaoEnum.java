/*
 * Codes "0" and "1", each tied to a message key; getValue returns the code, and toString resolves
 * the key via DefaultMessages, optionally in a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum GrupoProdutoLocalizacaoEnum implements EnumDomain {
	GRUPO_PRODUTO("0", "GRUPO_PRODUTO"),
	/**
	 * The key differs from the constant name, so the message lookup uses
	 * "GRUPO_PRODUTO_LOCALIZACAO_ESTOQUE".
	 */
	LOCALIZACAO_ESTOQUE("1", "GRUPO_PRODUTO_LOCALIZACAO_ESTOQUE");

	private String value;
	private String meaning;

	private GrupoProdutoLocalizacaoEnum(String value, String meaning) {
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

	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
}
