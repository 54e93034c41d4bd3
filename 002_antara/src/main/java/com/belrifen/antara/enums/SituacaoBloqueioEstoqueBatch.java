/*
 * Two states with codes "B" and "D"; toString passes Locale.getDefault() to a private overload,
 * which looks up the message key through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoBloqueioEstoqueBatch implements EnumDomain {

	/** Bloqueado */
	BLOQUEADO("B", "BLOQUEADO"),

	/** Desbloqueado */
	DESBLOQUEADO("D", "DESBLOQUEADO");

	private String value;
	private String meaning;

	private SituacaoBloqueioEstoqueBatch(String value, String meaning) {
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
	 * Kept private, so other code only gets text in the JVM default locale.
	 */
	private String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}
}
