/*
 * A single constant whose code is the two-letter VR rather than one letter; getValue returns that
 * code and toString the label DefaultMessages holds for its key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoLogEnum implements EnumDomain {

	VALIDAR_REGULARIZACAO("VR", "VALIDAR_REGULARIZACAO");

	private String value;
	private String meaning;

	private TipoLogEnum(String value, String meaning) {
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
