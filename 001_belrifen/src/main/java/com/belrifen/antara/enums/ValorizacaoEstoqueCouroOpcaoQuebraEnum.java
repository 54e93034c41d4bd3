/*
 * Two constants coded F and A whose long message keys equal their names; getValue returns the
 * one-letter code and toString looks the key up in DefaultMessages, so the returned text comes
 * from the bundle, not from name().
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ValorizacaoEstoqueCouroOpcaoQuebraEnum implements EnumDomain {

	LOCALIZACAO_ESTOQUE_E_ANIMAL_BASE_COM_FORNECEDOR("F", "LOCALIZACAO_ESTOQUE_E_ANIMAL_BASE_COM_FORNECEDOR"),
	LOCALIZACAO_ESTOQUE_E_ANIMAL_BASE_E_ARTIGO("A", "LOCALIZACAO_ESTOQUE_E_ANIMAL_BASE_E_ARTIGO");

	private String value;
	private String meaning;

	private ValorizacaoEstoqueCouroOpcaoQuebraEnum(String value, String meaning) {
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
