/*
 * Maps E and D to message keys. Both toString forms resolve the key, and the no-argument form uses
 * the JVM default locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoRegiaoZonaCouro implements EnumDomain {
	
	ESQUERDA("E", "ESQUERDA"), 
	DIREITA("D", "DIREITA");

	private String value;
	private String meaning;
	
	TipoRegiaoZonaCouro(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String getValue() {
		return value;
	}
	
	public String toString() {
		return toString(Locale.getDefault());
	}
	
	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
}
