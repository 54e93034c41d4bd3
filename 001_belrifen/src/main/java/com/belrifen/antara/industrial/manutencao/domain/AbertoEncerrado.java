package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Open or closed, as a search option (e.g. fixed assets still depreciating or written off).
 */
public enum AbertoEncerrado implements EnumDomain {

	ABERTO("A", "ABERTO"),
	ENCERRADO("E", "ENCERRADO");

	private String value;
	private String meaning;

	private AbertoEncerrado(String value, String meaning) {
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
