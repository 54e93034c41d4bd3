/*
 * Invoice states open, cancelled and issued, with one-letter codes and text from DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum StatusInvoice implements EnumDomain {
	ABERTO("A", "ABERTO"), CANCELADO("C", "CANCELADO"), EMITIDO("E", "EMITIDO");
	
	private String value;
	private String meaning;

	StatusInvoice(String value, String meaning) {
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
	 * Same message key as toString but for a locale the caller chooses.
	 */
	public String toString(Locale locale) {
	    return DefaultMessages.get(this.meaning, locale);
	}
}
