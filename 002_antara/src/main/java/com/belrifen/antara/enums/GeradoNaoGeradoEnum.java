/*
 * Codes "G" and "N" paired with message keys; getValue returns the code, and the two toString
 * methods look the key up in DefaultMessages, the second for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum GeradoNaoGeradoEnum implements EnumDomain {
	GERADO("G", "GERADO"),
	NAO_GERADO("N", "NAO_GERADO");
	
	/**
	 * Fields are declared meaning-first, but the constructor takes value before meaning, so
	 * constant arguments read code then key.
	 */
	private String meaning;
	private String value;
	
	private GeradoNaoGeradoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String getValue() {
		return value;
	}
	
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}
	
	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}
}
