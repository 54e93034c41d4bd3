/*
 * Breaks an instalment report by acceptance date, due date or supplier, coded A, V and F, and
 * shows labels looked up in DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraRelParcelasTitulosEmum implements EnumDomain {

	DATA_ACEITE("A", "DATA_ACEITE"),
	DATA_VENCIMENTO("V", "DATA_VENCIMENTO"),
	FORNECEDOR("F", "FORNECEDOR");

	private String value;
	private String meaning;

	private QuebraRelParcelasTitulosEmum(String value, String meaning) {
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
