/*
 * Marks an export as direct or indirect with codes "0" and "1", and shows each through the
 * DefaultMessages label that toString() looks up.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum NaturezaExportacao implements EnumDomain {

	EXPORTACAO_DIRETA("0", "EXPORTACAO_DIRETA"),
	EXPORTACAO_INDIRETA("1", "EXPORTACAO_INDIRETA");

	private String value;
	private String meaning;

	private NaturezaExportacao(String value, String meaning) {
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
