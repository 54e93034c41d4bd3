/*
 * Lists the print situations of a chemical quality inspection. Each pairs a one-letter code,
 * returned by getValue, with a message key that toString and getMeaning resolve through
 * DefaultMessages.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum InspecaoQualidadeQuimicoSituacaoPrintEnum implements EnumDomain {

	GREEN_LABEL("G", "GREEN_LABEL"),
	YELLOW_LABEL("Y", "YELLOW_LABEL"),
	REJECT("R", "REJECT"),
	ALL("A", "ALL");

	private String value;
	private String meaning;

	private InspecaoQualidadeQuimicoSituacaoPrintEnum(String value,
			String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	/**
	 * Looks up the message key without a locale argument, while getMeaning passes the caller's
	 * locale to the same lookup.
	 */
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	/**
	 * Retorna a descricao de um valor do enum conforme o locale especificado.
	 */
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

}
