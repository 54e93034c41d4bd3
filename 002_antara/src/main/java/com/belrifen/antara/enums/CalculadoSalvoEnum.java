/*
 * Two codes, "C" and "S", each bound to a message key; getValue yields the code, and the toString
 * pair resolves the key via DefaultMessages, the overload taking an explicit locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum CalculadoSalvoEnum implements EnumDomain {
	CALCULADO("C", "CALCULADO"),
	SALVO("S", "SALVO");
	
	private String value;
	private String meaning;
	
	private CalculadoSalvoEnum(String value, String meaning) {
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
