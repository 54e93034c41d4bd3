/*
 * Three constants with codes T, C and S, each tied to a message key equal to its name; getValue
 * returns the one-letter code, and toString looks the key up in DefaultMessages, so the text
 * depends on the bundle.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoPesquisaLancamento implements EnumDomain {

	TODOS("T", "TODOS"),
	SOMENTE_COM_VINCULO_LANCAMENTO_CONTABIL("C", "SOMENTE_COM_VINCULO_LANCAMENTO_CONTABIL"),
	SOMENTE_SEM_VINCULO_LANCAMENTO_CONTABIL("S", "SOMENTE_SEM_VINCULO_LANCAMENTO_CONTABIL");

	private String value;
	private String meaning;

	private TipoPesquisaLancamento(String value, String meaning) {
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
