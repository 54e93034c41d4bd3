/*
 * Production-order creation origins, coded "1" for ANTARA and "2" for INTEGRACAO, with labels
 * resolved from message keys at each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrigemCriacaoOP implements EnumDomain {
	ANTARA("1", "ANTARA"), INTEGRACAO("2", "INTEGRACAO");

	private String value;
	private String meaning;

	private OrigemCriacaoOP(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return the meaning for supplied locale
	 */
	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	@Override
	public String toString() {
		// Reads Locale.getDefault() at call time, so the label follows the current JVM default
		// locale.
		return toString(Locale.getDefault());
	}
}
