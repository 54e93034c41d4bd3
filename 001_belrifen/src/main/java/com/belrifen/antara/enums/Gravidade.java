/*
 * Three severity levels coded "A" to "C", ordered from mild to extreme. toString and getMeaning
 * resolve the stored key on each call, the latter for a given locale, and value maps a code back
 * to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum Gravidade implements EnumDomain {

	LEVEMENTE_PREJUDICIAL("A", "LEVEMENTE_PREJUDICIAL"),

	PREJUDICIAL("B", "PREJUDICIAL"),

	EXTREMAMENTE_PREJUDICIAL("C", "EXTREMAMENTE_PREJUDICIAL");

	private Gravidade(String value, String meaning) {
		this.value = value;

		this.meaning = meaning;
	}

	private String value;

	private String meaning;

	/**
	 * Domain built from all three constants with labels resolved in the same order.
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

	public String getMeaning(Locale locale) {

		return DefaultMessages.get(meaning, locale);
	}
	
	/**
	 * Returns null for null or unknown codes; value("B") gives PREJUDICIAL.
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
