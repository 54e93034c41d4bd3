/*
 * Ascending or descending order coded C and D, labelled through DefaultMessages either with the
 * default lookup or for a given locale; this type has no code-to-constant lookup.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum CrescenteDecrescenteEnum implements EnumDomain {

	CRESCENTE("C", "CRESCENTE"),
	DECRESCENTE("D", "DECRESCENTE");

	private String value;
	private String meaning;

	private CrescenteDecrescenteEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return this.value;
	}

	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}

}
