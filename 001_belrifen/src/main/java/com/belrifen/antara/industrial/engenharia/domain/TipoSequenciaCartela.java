package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Scope in which color card codes are numbered: per card type within the company, or across the
 * whole company.
 */
public enum TipoSequenciaCartela implements EnumDomain {

	TIPO_CARTELA("T", "TIPO_CARTELA"),
	EMPRESA("E", "EMPRESA");

	private String value;
	private String meaning;

	private TipoSequenciaCartela(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Localized label for display; the stored code is getValue().
		return DefaultMessages.get(meaning);
	}

	/**
	 * The constant stored under the given code, or null.
	 */
	public static TipoSequenciaCartela value(String value) {
		for (TipoSequenciaCartela e : values()) {
			// Exact, case-sensitive match; a null or unknown code falls through to null.
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
