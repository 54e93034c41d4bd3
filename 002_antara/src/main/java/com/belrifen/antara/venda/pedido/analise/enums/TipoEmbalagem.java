package com.belrifen.antara.venda.pedido.analise.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Form of packing of the leather of an item.
 */
public enum TipoEmbalagem implements EnumDomain {

	ROLO("R", "ROLO"),
	FARDO("F", "FARDO"),
	PALETE("P", "PALETE"),
	CAIXA("C", "CAIXA");

	private final String value;
	private final String meaning;

	TipoEmbalagem(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// The label comes from DefaultMessages under meaning. The stored code is unaffected by it.
		return DefaultMessages.get(meaning);
	}

	/**
	 * The constant of a stored code; null for null or unknown codes.
	 */
	public static TipoEmbalagem value(String value) {
		// Codes must stay distinct, since the first match wins. A null or unknown code gives null.
		for (TipoEmbalagem e : values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
