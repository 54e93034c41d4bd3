/*
 * Constants coded B, T and S; getValue returns the code, toString the DefaultMessages label for
 * the key, which for TOTAL_ITEM_SEM_DESC is TOTAL_ITEM_SEM_DESCONTO, not its name.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ValorProduto implements EnumDomain {

	BRUTO("B", "BRUTO"),
	TOTAL_ITEM("T", "TOTAL_ITEM"),
	TOTAL_ITEM_SEM_DESC("S", "TOTAL_ITEM_SEM_DESCONTO");

	private String value;
	private String meaning;

	private ValorProduto(String value, String meaning) {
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
