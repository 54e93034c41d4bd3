/*
 * Codes P and M with message keys named like the constants; getValue returns the code and toString
 * the label DefaultMessages holds for the key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioApuracaoCiap implements EnumDomain {

	PARCELAS("P", "PARCELAS"),
	MOVIMENTOS("M", "MOVIMENTOS");

	private String value;
	private String meaning;

	private TipoRelatorioApuracaoCiap(String value, String meaning) {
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
