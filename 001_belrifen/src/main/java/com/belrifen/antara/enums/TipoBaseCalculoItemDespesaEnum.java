/*
 * Picks the base an expense item is calculated on: gross revenue, net revenue or green-hide
 * weight. Each is stored as "1" to "3", and its message key is resolved on each toString call,
 * either with the default lookup or for a locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoBaseCalculoItemDespesaEnum implements EnumDomain {

	RECEITA_BRUTA("1", "RECEITA_BRUTA"),
	RECEITA_LIQUIDA("2", "RECEITA_LIQUIDA"),
	PESO_COURO_VERDE("3", "PESO_COURO_VERDE");

	private String value;
	private String meaning;

	TipoBaseCalculoItemDespesaEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String getValue() {
		return this.value;
	}
	
	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}
}
