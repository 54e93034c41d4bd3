/*
 * Tells whether a classification model comes from the article or the technical sheet, coded A and
 * F, with labels from DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OrigemModeloClassificacao implements EnumDomain {

	ARTIGO("A", "ARTIGO"),
	FICHA_TECNICA("F", "FICHA_TECNICA");

	private String value;
	private String meaning;

	private OrigemModeloClassificacao(String value, String meaning) {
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
