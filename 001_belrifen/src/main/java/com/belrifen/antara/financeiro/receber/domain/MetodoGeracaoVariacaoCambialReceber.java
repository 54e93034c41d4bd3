package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * How the period exchange variation of receivables picks its titles: every open title in a foreign
 * index (PADRAO), or, with COM_EMBARQUE, only titles shipped before the period end or without an
 * invoice.
 */
public enum MetodoGeracaoVariacaoCambialReceber implements EnumDomain {

	/**
	 * getValue returns the one-letter code. meaning is a message key, not display text.
	 */
	PADRAO("P", "PADRAO"),
	COM_EMBARQUE("E", "COM_EMBARQUE");

	private String value;
	private String meaning;

	private MetodoGeracaoVariacaoCambialReceber(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	public String getMeaning() {
		// The key is resolved on every call, so toString follows the messages in effect at that
		// moment.
		return DefaultMessages.get(meaning);
	}

	@Override
	public String toString() {
		return getMeaning();
	}
}
