/*
 * Two manifest data sources, each with a code returned by getValue and a message key that toString
 * looks up in DefaultMessages.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Where the screen takes the documents of a new manifest from.
 */
public enum OrigemDadosManifesto implements EnumDomain {

	NOTA_FISCAL("1", "NOTA_FISCAL"),
	NOTA_FORNECEDOR("2", "NOTA_FORNECEDOR");

	private String value;
	private String meaning;

	OrigemDadosManifesto(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	/**
	 * The shown text comes from the meaning key, not from the code.
	 */
	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}
}
