/*
 * Chooses between the opening and closing date, coded 1 and 2. toString delegates to the locale
 * overload with the JVM default locale, and value maps a code back or returns null.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum DataAberturaEncerramento implements EnumDomain {

	DATA_ABERTURA("1", "DATA_ABERTURA"),
	DATA_ENCERRAMENTO("2", "DATA_ENCERRAMENTO");

	private String value;
	private String meaning;

	private DataAberturaEncerramento(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Passes Locale.getDefault() explicitly instead of calling DefaultMessages.get without a
	 * locale.
	 */
	public String toString() {
		return toString(Locale.getDefault());
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	public static DataAberturaEncerramento value(String tipoPeriodo) {
		for (DataAberturaEncerramento dataAberturaEncerramento : DataAberturaEncerramento.values()){
			if (dataAberturaEncerramento.getValue().equals(tipoPeriodo))
				return dataAberturaEncerramento;
		}
		return null;
	}

	/**
	 * Uses literal codes rather than the constants, so these must match the constructor arguments
	 * above.
	 */
	public static Domain tipoPeriodo() {
		return new Domain(new String[] { "1", "2" }, new String[] { DefaultMessages.get("DATA_ABERTURA"), DefaultMessages.get("DATA_ENCERRAMENTO") });
	}

}
