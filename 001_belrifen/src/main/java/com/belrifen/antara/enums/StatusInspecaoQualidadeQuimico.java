/*
 * Open or closed status for chemical quality inspections, with one-letter codes and text from
 * DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum StatusInspecaoQualidadeQuimico implements EnumDomain {
	ABERTO("A", "ABERTO"), ENCERRADO("E", "ENCERRADO");
	
	private String value;
	private String meaning;

	StatusInspecaoQualidadeQuimico(String value, String meaning) {
	    this.value = value;
	    this.meaning = meaning;
	}
	
	public String getValue() {
	    return this.value;
	}
	
	/**
	 * Uses Locale.getDefault() at call time, so the output follows the JVM default locale.
	 */
	public String toString() {
	    return this.toString(Locale.getDefault());
	}

	public String toString(Locale locale) {
	    return DefaultMessages.get(this.meaning, locale);
	}

}
