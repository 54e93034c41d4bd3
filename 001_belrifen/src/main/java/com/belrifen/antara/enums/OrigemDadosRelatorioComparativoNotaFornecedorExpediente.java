/*
 * Data sources for a comparative report, with LOTE_EXPEDIENTE coded "1" and NOTA_FORNECEDOR coded
 * "2", whose labels are resolved from message keys.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrigemDadosRelatorioComparativoNotaFornecedorExpediente implements EnumDomain {
	LOTE_EXPEDIENTE("1", "LOTE_EXPEDIENTE"), NOTA_FORNECEDOR("2", "NOTA_FORNECEDOR");

	private String value;
	private String meaning;

	private OrigemDadosRelatorioComparativoNotaFornecedorExpediente(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		// The no-argument form leaves the choice of locale to DefaultMessages, while
		// toString(Locale) passes an explicit one.
		return DefaultMessages.get(meaning);
	}

	/**
	 * @return the meaning for supplied locale
	 */
	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
}
