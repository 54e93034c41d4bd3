/*
 * A single constant, PARCIAL, with code "P". Besides the code and message accessors, it offers
 * simNao, which builds a one-entry Domain, and a static value lookup over SimNao.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoEncerramento implements EnumDomain {

	/**
	 * Enum constants must precede all other members, so PARCIAL comes before the static method and
	 * the fields.
	 */
	PARCIAL("P", "PARCIAL");

	/**
	 * Retorna um {@link Domain} apenas, com o valor "P"
	 */
	public static Domain simNao() {
		// The arrays are parallel: index 0 pairs code "P" with the text for key "PARCIAL".
		return new Domain(new String[] { "P" },
				new String[] { DefaultMessages.get("PARCIAL") });
	}

	private String value;
	private String meaning;

	private TipoEncerramento(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	/**
	 * Returns a SimNao found by an exact getValue match, or null when none matches.
	 */
	public static SimNao value(String value) {
		for (SimNao objEnum : SimNao.values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}
}
