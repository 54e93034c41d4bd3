/*
 * Lists three break options, none, by article or by client, each kept as a letter code for
 * getValue(); toString() fetches its display text from DefaultMessages by meaning key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ItemPedidoPorDataEntregaTipoQuebraEnum implements EnumDomain {

	SEM_QUEBRA("S", "SEM_QUEBRA"),
	QUEBRA_POR_ARTIGO("A", "QUEBRA_POR_ARTIGO"),
	QUEBRA_POR_CLIENTE("C", "QUEBRA_POR_CLIENTE");

	private String value;
	private String meaning;

	private ItemPedidoPorDataEntregaTipoQuebraEnum(String value, String meaning) {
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
}
