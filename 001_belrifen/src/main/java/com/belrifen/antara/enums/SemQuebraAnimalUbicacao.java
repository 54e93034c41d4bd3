/*
 * Offers no break or a break by animal or by location, coded S, A and U; toString() resolves each
 * label from its meaning key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SemQuebraAnimalUbicacao implements EnumDomain {

	SEM_QUEBRA("S", "SEM_QUEBRA"),
	ANIMAL("A", "ANIMAL"),
	UBICACAO("U", "UBICACAO");

	private String value;
	private String meaning;

	private SemQuebraAnimalUbicacao(String value, String meaning) {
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
