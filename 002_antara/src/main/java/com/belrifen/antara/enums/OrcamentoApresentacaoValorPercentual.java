/*
 * Three options with codes "1" to "3"; getValue returns the code, and toString resolves the
 * message key through DefaultMessages, optionally for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrcamentoApresentacaoValorPercentual implements EnumDomain {
	VALOR("1", "VALOR"),
	PERCENTUAL("2", "PERCENTUAL"), 
	/**
	 * Code "3" is its own option, not something computed here from "1" and "2".
	 */
	VALOR_E_PERCENTUAL("3", "VALOR_E_PERCENTUAL");

	private String meaning;
	private String value;

	OrcamentoApresentacaoValorPercentual(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	@Override
	public String getValue() {
		return value;
	}
}
