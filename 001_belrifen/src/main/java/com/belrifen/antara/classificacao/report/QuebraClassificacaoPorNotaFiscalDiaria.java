package com.belrifen.antara.classificacao.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * How the daily classification report breaks down the supplier invoice quantities: per
 * expediente, or per lot of the expediente (with the lot's class and unit value).
 */
public enum QuebraClassificacaoPorNotaFiscalDiaria implements EnumDomain {

	/**
	 * The letter is what getValue returns; the second string is a message key that toString looks
	 * up, not display text.
	 */
	EXPEDIENTE("E", "EXPEDIENTE"),
	LOTE_EXPEDIENTE("L", "LOTE_EXPEDIENTE");

	private String value;
	private String meaning;

	private QuebraClassificacaoPorNotaFiscalDiaria(String value, String meaning) {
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
