/*
 * Co-product sources, coded "O" and "F", whose labels are resolved from message keys with or
 * without an explicit locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrigemCoProduto implements EnumDomain {
	MATERIA_PRIMA_OP("O", "MATERIA_PRIMA_OP"), FICHA_TECNICA("F", "FICHA_TECNICA");

	private String value;
	private String meaning;

	private OrigemCoProduto(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * @return Domain for simNao
	 */
	public static Domain simNao() {
		// Unlike domains built from codes, the options here are the enum constants themselves,
		// matched by array position with the translated labels.
		return new Domain(new OrigemCoProduto[] { MATERIA_PRIMA_OP, FICHA_TECNICA },
				new String[] { DefaultMessages.get("MATERIA_PRIMA_OP"), DefaultMessages.get("FICHA_TECNICA") });
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		// Takes no locale argument; getMeaning is the variant that passes one.
		return DefaultMessages.get(meaning);
	}

	/**
	 * @return the meaning for supplied locale
	 */
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
}
