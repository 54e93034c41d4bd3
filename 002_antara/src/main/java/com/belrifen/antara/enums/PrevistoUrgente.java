/*
 * Codes "P" and "U" with message keys; the public toString passes the JVM default locale to a
 * private overload, which looks the key up in DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum PrevistoUrgente implements EnumDomain {
	PREVISTO("P", "PREVISTO"),
	URGENTE("U", "URGENTE");
	
	private String value;
	private String meaning;

	private PrevistoUrgente(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return this.value;
	}
	
	public String toString() {
		return this.toString(Locale.getDefault());
	}
	
	/**
	 * Private, so callers cannot ask for another locale; only toString() reaches it.
	 */
	private String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
	
}
