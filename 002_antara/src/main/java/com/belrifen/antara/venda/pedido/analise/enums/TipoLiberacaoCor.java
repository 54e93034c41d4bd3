package com.belrifen.antara.venda.pedido.analise.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Who releases the color of an item: internally or the customer.
 */
public enum TipoLiberacaoCor implements EnumDomain {

	INTERNA("I", "INTERNA"),
	CLIENTE("C", "CLIENTE");

	private final String value;
	private final String meaning;

	TipoLiberacaoCor(String value, String meaning) {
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
	public static TipoLiberacaoCor value(String value) {
		// Codes must stay distinct, since the first match wins. A null or unknown code gives null.
		for (TipoLiberacaoCor e : values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
