/*
 * Three import modes coded "1" to "3", mapped back from a code by value. The stored key is
 * resolved through DefaultMessages for a requested locale, and toString delegates to that with the
 * JVM default locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * 1 – Importação por conta própria; <br>
 * 2 – Importação por conta e ordem; <br>
 * 3 – Importação por encomenda; <br>
 */
public enum FormaImportacaoIntermediacao implements EnumDomain {

	IMPORTACAO_POR_CONTA_PROPRIA("1", "IMPORTACAO_POR_CONTA_PROPRIA"),

	IMPORTACAO_POR_CONTA_E_ORDEM("2", "IMPORTACAO_POR_CONTA_E_ORDEM"),

	IMPORTACAO_POR_ENCOMENDA("3", "IMPORTACAO_POR_ENCOMENDA");

	private String value;

	private String meaning;

	private FormaImportacaoIntermediacao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}

	@Override
	public String toString() {

		return toString(Locale.getDefault());

	}

	/**
	 * Scans the constants in declaration order comparing codes exactly; value("2") gives
	 * IMPORTACAO_POR_CONTA_E_ORDEM, while null or an unknown code gives null.
	 */
	public static FormaImportacaoIntermediacao value(String tpIntermedio) {
		for (FormaImportacaoIntermediacao formaImportacao : values()) {
			if (formaImportacao.getValue().equals(tpIntermedio)) {
				return formaImportacao;
			}

		}

		return null;

	}
}
