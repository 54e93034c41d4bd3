/*
 * Enumerates the data sources for the daily classification report, each with a short stored code
 * and a message key. toString looks the key up in DefaultMessages on every call, optionally for a
 * given locale.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.Locale;

public enum OrigemDadosClassificacaoDiariaReport implements Serializable,
		EnumDomain {

	ENCERRAMENTOS("E", "ENCERRAMENTO_OP"), CLASSIFICACAO_OP("C",
			"CLASSIFICACAO_ORDEM_PRODUCAO"), PALLET_MEDIDORA("P", "PALLET_MEDIDORA");

	private final String value;
	private final String meaning;

	OrigemDadosClassificacaoDiariaReport(String value, String meaning) {
		this.meaning = meaning;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
}
