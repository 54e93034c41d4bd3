/*
 * Codes "P" and "GP" paired with message keys; getValue returns the code, and toString alone
 * resolves the key through DefaultMessages, with no locale overload.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SaldoLocalizacaoEstoqueQuebra implements EnumDomain {
	PRODUTO("P", "PRODUTO"),
	/**
	 * Code "GP" has two letters, so compare whole strings rather than first characters.
	 */
	PRODUTO_COM_GRUPO_PRODUTO("GP", "PRODUTO_COM_GRUPO_PRODUTO");
	
	private String meaning;
	private String value;
	
	SaldoLocalizacaoEstoqueQuebra(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
}
