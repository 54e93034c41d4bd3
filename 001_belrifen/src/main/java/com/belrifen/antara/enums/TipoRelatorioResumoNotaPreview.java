/*
 * Defines five report variants coded "1" to "5". Each label is the TIPO lookup followed by a Roman
 * numeral and is fixed when the enum class initializes.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioResumoNotaPreview implements EnumDomain {

	TIPO_1("1", DefaultMessages.get("TIPO") + " I"),
	TIPO_2("2", DefaultMessages.get("TIPO") + " II"),
	TIPO_3("3", DefaultMessages.get("TIPO") + " III"),
	TIPO_4("4", DefaultMessages.get("TIPO") + " IV"),
	TIPO_5("5", DefaultMessages.get("TIPO") + " V");

	/**
	 * value is the stored code, and meaning is the finished label, which toString returns
	 * unchanged.
	 */
	private TipoRelatorioResumoNotaPreview(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	private String value;
	private String meaning;

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.meaning;
	}
}
