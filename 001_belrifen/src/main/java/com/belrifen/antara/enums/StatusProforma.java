/*
 * Proforma states typed, cancelled and issued, with one-letter codes and text from
 * DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum StatusProforma implements EnumDomain {
	DIGITADO("D", "DIGITADO"), CANCELADO("C", "CANCELADO"), EMITIDO("E", "EMITIDO");
	
	private String value;
	private String meaning;

	StatusProforma(String value, String meaning) {
	    this.value = value;
	    this.meaning = meaning;
	}
	
	public String getValue() {
	    return this.value;
	}
	
	public String toString() {
	    return DefaultMessages.get(this.meaning);
	}

	/**
	 * Locale-specific form of toString using the same key.
	 */
	public String toString(Locale locale) {
	    return DefaultMessages.get(this.meaning, locale);
	}
}
