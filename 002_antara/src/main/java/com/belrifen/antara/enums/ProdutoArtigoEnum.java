/*
 * Codes "P" and "A" tied to message keys; getValue returns the code, and the toString methods
 * resolve the key via DefaultMessages, the second for a caller-given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ProdutoArtigoEnum implements EnumDomain {
	PRODUTO("P", "PRODUTO"),
	ARTIGO("A", "ARTIGO");
	
	private String value;
	private String meaning;

	ProdutoArtigoEnum(String value, String meaning) {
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
