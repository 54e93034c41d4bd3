/*
 * Three test results coded "A", "N" and "NA", with message keys resolved on demand in the default
 * form or for a given Locale. aprovadoNaoAprovado offers all three as a Domain, and value maps a
 * code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ResultadoTesteFisicoEnum implements EnumDomain {
	APROVADO("A", "APROVADO"),
	NAO_APROVADO("N", "NAO_APROVADO"),
	NAO_APLICAVEL("NA", "NAO_APLICAVEL");

	private String value;

	private String meaning;

	private ResultadoTesteFisicoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public String toString(Locale idioma) {
		return DefaultMessages.get(meaning, idioma);
	}

	/**
	 * Includes all three constants, NAO_APLICAVEL among them, with labels in the same order as the
	 * constants.
	 */
	public static Domain aprovadoNaoAprovado() {
		return new Domain(new ResultadoTesteFisicoEnum[]{
				APROVADO,
				NAO_APROVADO,
				NAO_APLICAVEL
			},
				new String[]{
					DefaultMessages.get("APROVADO"),
					DefaultMessages.get("NAO_APROVADO"),
					DefaultMessages.get("NAO_APLICAVEL")
				});
	}

	/**
	 * Matching uses whole-string equals, so "N" finds only NAO_APROVADO and never matches the
	 * first letter of "NA". Null or unknown codes return null.
	 */
	public static ResultadoTesteFisicoEnum value(String value) {
		for (ResultadoTesteFisicoEnum bean : ResultadoTesteFisicoEnum.values()) {
			if (bean.getValue().equals(value)) {
				return bean;
			}
		}
		return null;
	}

}
