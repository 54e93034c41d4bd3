/*
 * Chooses whether the largest-customers invoice figures use the full total or the total without
 * ICMS, stored as "T" or "S".
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoValorNotaMaioresClientes implements EnumDomain {

	VALOR_TOTAL("T", "VALOR_TOTAL"),
	VALOR_TOTAL_SEM_ICMS("S", "VALOR_TOTAL_SEM_ICMS");

	private String value;
	private String meaning;

	private TipoValorNotaMaioresClientes(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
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
	 * Uses the same key as toString, but resolves it for the given locale instead of the default.
	 */
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}

	/**
	 * Returns null for a null or unknown code.
	 */
	public static TipoValorNotaMaioresClientes value(String value) {
		for (TipoValorNotaMaioresClientes objEnum : values())
			if (objEnum.getValue().equals(value)) return objEnum;
		return null;
	}
}
