package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * How the raw material of a routing item is searched: in the technical sheet, or as the raw material foreseen in the previous production order.
 */
public enum FiltroPesquisaFt implements EnumDomain {

	FICHA_TECNICA("F", "FICHA_TECNICA"),
	MP_PREVISTA_OP_ANTERIOR("A", "MP_PREVISTA_OP_ANTERIOR");

	private final String value;
	private final String meaning;

	FiltroPesquisaFt(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Display text only; store getValue.
		return DefaultMessages.get(meaning);
	}

	/**
	 * The constant of a stored code; null for null or unknown codes.
	 */
	public static FiltroPesquisaFt value(String value) {
		for (FiltroPesquisaFt e : values()) {
			// Exact, case-sensitive match: "F" finds FICHA_TECNICA and "f" gives null. Null input
			// never matches, because String.equals(null) is false.
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
