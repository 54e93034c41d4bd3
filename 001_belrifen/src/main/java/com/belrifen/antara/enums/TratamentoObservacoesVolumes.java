/*
 * Two constants coded C and L, each tied to a message key; getValue returns the code and toString
 * the label DefaultMessages gives for the key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TratamentoObservacoesVolumes implements EnumDomain {

	COPIAR("C", "COPIAR"),
	LIMPAR("L", "LIMPAR");

	private String value;
	private String meaning;

	private TratamentoObservacoesVolumes(String value, String meaning) {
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
