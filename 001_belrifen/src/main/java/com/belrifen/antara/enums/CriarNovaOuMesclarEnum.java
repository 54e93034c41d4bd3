/*
 * Two-value enum stored as "C" for CRIAR_NOVA and "M" for MESCLAR_EM_EXISTENTE, with display text
 * from DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum CriarNovaOuMesclarEnum implements EnumDomain {

	CRIAR_NOVA("C", "CRIAR_NOVA"),
	MESCLAR_EM_EXISTENTE("M", "MESCLAR_EM_EXISTENTE");

	private String value;
	private String meaning;

	private CriarNovaOuMesclarEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		// The code, not name(), is what getValue yields: "M" for merging.
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
