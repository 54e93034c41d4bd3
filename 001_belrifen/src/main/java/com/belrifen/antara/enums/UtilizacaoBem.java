/*
 * Four constants coded 1, 2, 3 and 9, so the codes are not contiguous; getValue returns the digit
 * as a String and toString resolves the constant's message key through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum UtilizacaoBem implements EnumDomain {

	PRODUCAO_BENS_DESTINADOS_VENDA("1", "PRODUCAO_BENS_DESTINADOS_VENDA"),
	PRESTACAO_SERVICOS("2", "PRESTACAO_SERVICOS"),
	LOCACAO_TERCEIROS("3", "LOCACAO_TERCEIROS"),
	OUTROS("9", "OUTROS");

	private String value;
	private String meaning;

	private UtilizacaoBem(String value, String meaning) {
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
