/*
 * Lets a product cost report run without breaks or break by product group, coded S and G, with
 * toString() fetching the label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraRelCustoProdutoEnum implements EnumDomain {

	SEM_QUEBRAS("S", "SEM_QUEBRAS"),
	GRUPO_PRODUTO("G", "GRUPO_PRODUTO");

	private String value;
	private String meaning;

	private QuebraRelCustoProdutoEnum(String value, String meaning) {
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
