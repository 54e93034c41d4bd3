/*
 * Two constants, codes G and F, each paired with a message key equal to its name; getValue returns
 * the code and toString the label from DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoQuebraRelatorioGrupoFornecedorRanking implements EnumDomain {

	GRUPO_FORNECEDOR("G", "GRUPO_FORNECEDOR"),
	FORNECEDOR("F", "FORNECEDOR");

	private String value;
	private String meaning;

	private TipoQuebraRelatorioGrupoFornecedorRanking(String value, String meaning) {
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
