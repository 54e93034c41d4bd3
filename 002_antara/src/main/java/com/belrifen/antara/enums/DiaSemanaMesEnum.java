/*
 * Three units with codes "D", "S" and "M"; getValue returns the code, and toString resolves the
 * message key through DefaultMessages, optionally for a supplied locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum DiaSemanaMesEnum implements EnumDomain {
	DIA("D", "DIA"),
	SEMANA("S", "SEMANA"),
	/**
	 * The constant is named MESES, but its message key is the singular "MES".
	 */
	MESES("M", "MES");

	private String value;
	private String meaning;

	private DiaSemanaMesEnum(String value, String meaning) {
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
