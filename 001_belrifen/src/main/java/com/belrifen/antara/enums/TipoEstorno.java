/*
 * Three constants pair a one-letter code (N, E, X) with a message key; getValue returns the code,
 * while toString looks the key up in DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoEstorno implements EnumDomain {

	NAO_CONTROLA("N", "NAO_CONTROLA"),
	AO_EFETIVAR("E", "AO_EFETIVAR"),
	AO_EXPORTAR("X", "AO_EXPORTAR");

	private String value;
	private String meaning;

	private TipoEstorno(String value, String meaning) {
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
