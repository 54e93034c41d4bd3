package com.belrifen.antara.venda.pedido.analise.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Whether an item is inspected internally or by the customer (external).
 */
public enum TipoInspecaoInternoExterno implements EnumDomain {

	INTERNO("I", "INTERNO"),
	EXTERNO("E", "EXTERNO");

	private final String value;
	private final String meaning;

	TipoInspecaoInternoExterno(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// The label comes from DefaultMessages under meaning. Records store only the one-letter
		// code.
		return DefaultMessages.get(meaning);
	}

	/**
	 * The constant of a stored code; null for null or unknown codes.
	 */
	public static TipoInspecaoInternoExterno value(String value) {
		// Codes must stay distinct, since the first match wins. A null or unknown code gives null.
		for (TipoInspecaoInternoExterno e : values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
