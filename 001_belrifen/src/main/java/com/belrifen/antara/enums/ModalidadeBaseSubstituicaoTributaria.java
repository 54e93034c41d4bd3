/*
 * Enumerates seven base modalities with single-digit codes 0 to 6, each paired with a message key
 * for the label toString() fetches.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ModalidadeBaseSubstituicaoTributaria implements EnumDomain {

	/**
	 * The codes match the declaration order only because each is written out; inserting a constant
	 * renumbers nothing, since every code is fixed in its own string.
	 */
	PRECO_TABELADO_OU_MAXIMO_SUGERIDO("0", "PRECO_TABELADO_OU_MAXIMO_SUGERIDO"),
	LISTA_NEGATIVA("1", "LISTA_NEGATIVA"),
	LISTA_POSITIVA("2", "LISTA_POSITIVA"),
	LISTA_NEUTRA("3", "LISTA_NEUTRA"),
	MARGEM_VALOR_AGREGADO("4", "MARGEM_VALOR_AGREGADO"),
	PAUTA("5", "PAUTA"),
	VALOR_OPERACAO("6", "VALOR_OPERACAO");

	private String value;
	private String meaning;

	private ModalidadeBaseSubstituicaoTributaria(String value, String meaning) {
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
