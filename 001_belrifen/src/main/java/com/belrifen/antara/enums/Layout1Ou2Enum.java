/*
 * Two layout versions coded "1" and "2" with the fixed texts "1.0" and "2.0". Both toString and
 * getMeaning return that text for every locale, with no message lookup.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

import java.util.Locale;

public enum  Layout1Ou2Enum implements EnumDomain {
	UM_PONTO_ZERO("1", "1.0"), DOIS_PONTO_ZERO("2", "2.0");

	private String value;
	private String meaning;


	private Layout1Ou2Enum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	public String getMeaning(final Locale locale) {
		return meaning;
	}

	@Override
	public String toString () {
		return this.meaning;
	}
}
