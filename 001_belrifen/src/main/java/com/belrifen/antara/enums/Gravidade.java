package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum Gravidade implements EnumDomain {

	/**
	 * meaning already holds translated text, yet toString passes it to DefaultMessages.get again
	 * as a key.
	 */
	LEVEMENTE_PREJUDICIAL("A", DefaultMessages.get("LEVEMENTE_PREJUDICIAL")),

	PREJUDICIAL("B", DefaultMessages.get("PREJUDICIAL")),

	EXTREMAMENTE_PREJUDICIAL("C", DefaultMessages.get("EXTREMAMENTE_PREJUDICIAL"));

	private Gravidade(String value, String meaning) {
		this.value = value;

		this.meaning = meaning;
	}

	private String value;

	private String meaning;

	/**
	 * The order of the labels must match the constants. The labels are translated afresh on each
	 * call.
	 */
	public static Domain gravidade() {
		return new Domain(
				new Gravidade[] { LEVEMENTE_PREJUDICIAL, PREJUDICIAL, EXTREMAMENTE_PREJUDICIAL },
				new String[] { DefaultMessages.get("LEVEMENTE_PREJUDICIAL"),
						DefaultMessages.get("PREJUDICIAL"), DefaultMessages.get("EXTREMAMENTE_PREJUDICIAL") });
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);

	}

	/**
	 * This translates the already translated meaning a second time, using it as a key for the
	 * given locale.
	 */
	public String getMeaning(Locale locale) {

		return DefaultMessages.get(meaning, locale);
	}
	
	/**
	 * Returns null for an unknown code or a null argument. The match is exact on "A", "B" or "C".
	 */
	public static Gravidade value(String value) {
		for (Gravidade objEnum : Gravidade.values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;

			}

		}

		return null;
	}

}
