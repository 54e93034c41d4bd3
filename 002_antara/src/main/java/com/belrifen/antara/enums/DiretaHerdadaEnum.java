/*
 * Two codes, "D" and "H", each with a message key; getValue returns the code, and both toString
 * variants turn the key into text via DefaultMessages, one with a caller-chosen locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum DiretaHerdadaEnum implements EnumDomain {
	DIRETA("D", "DIRETA"), 
	HERDADA("H", "HERDADA");
	
	private String value;
	private String meaning;
	
	private DiretaHerdadaEnum(String value, String meaning) {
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
