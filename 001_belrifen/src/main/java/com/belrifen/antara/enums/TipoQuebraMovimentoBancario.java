/*
 * Maps the single-letter codes N, E and M to message keys. getValue returns the stored code, and
 * toString resolves the key through DefaultMessages in the default locale or a given one.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoQuebraMovimentoBancario implements EnumDomain {

	NENHUMA("N","NENHUMA"),
	EMPRESA("E","EMPRESA"),
	MATRIZ("M","MATRIZ");
	
	private String value;
	private String meaning;
	
	TipoQuebraMovimentoBancario(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String getValue() {
		return value;
	}
	
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
}
