/*
 * Two constants coded O and D; getValue returns the code, and toString returns the DefaultMessages
 * text for the key, which for each constant equals its name.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoQuantidadeQuebraMetragem implements EnumDomain {

	ORIGINAL("O", "ORIGINAL"),
	ORIGINAL_DESCLASSIFICADA("D", "ORIGINAL_DESCLASSIFICADA");

	private String value;
	private String meaning;

	private TipoQuantidadeQuebraMetragem(String value, String meaning) {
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
