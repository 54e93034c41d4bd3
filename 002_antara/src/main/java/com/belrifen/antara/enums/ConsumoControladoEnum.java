/*
 * Four one-letter codes, each with a message key; getValue returns the code, and toString resolves
 * the key through DefaultMessages, optionally for a supplied locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ConsumoControladoEnum implements EnumDomain {
	NAO("N", "NAO"),
	EXERCITO("E", "EXERCITO"),
	POLICIA_FEDERAL("F", "POLICIA_FEDERAL"),
	/**
	 * The combined constant has its own code "A" rather than any mix of "E" and "F", so a stored
	 * value names exactly one constant.
	 */
	POLICIA_FEDERAL_E_EXERCITO("A", "POLICIA_FEDERAL_E_EXERCITO");
	
	private String value;
	private String meaning;

	private ConsumoControladoEnum(String value, String meaning) {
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
