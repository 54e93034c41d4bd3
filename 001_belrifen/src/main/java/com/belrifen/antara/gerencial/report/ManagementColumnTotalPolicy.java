/*
 * Lists the two ways a report column can total, each with a stored code returned by getValue and a
 * message key.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ManagementColumnTotalPolicy implements EnumDomain {

	SOMA("S", "SOMA"), MEDIA("M", "MEDIA");

	private String value;

	private String meaning;

	private ManagementColumnTotalPolicy(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return toString(Locale.getDefault());
	}

	/**
	 * Resolves the message key through DefaultMessages for the given locale; toString passes the
	 * default locale.
	 */
	private String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

}
