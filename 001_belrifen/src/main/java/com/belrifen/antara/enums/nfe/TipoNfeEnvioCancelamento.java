/*
 * Two constants coded C and E with message keys equal to their names; getValue returns the code
 * and toString the DefaultMessages label for the key.
 */
package com.belrifen.antara.enums.nfe;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoNfeEnvioCancelamento implements EnumDomain {

	CANCELAMENTO("C", "CANCELAMENTO"),
	EVENTO("E", "EVENTO");

	private String value;
	private String meaning;

	private TipoNfeEnvioCancelamento(String value, String meaning) {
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
