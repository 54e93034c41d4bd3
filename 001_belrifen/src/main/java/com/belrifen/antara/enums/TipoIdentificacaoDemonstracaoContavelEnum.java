/*
 * Two constants pair a digit code, 1 or 2, with a message key equal to the constant name; getValue
 * returns the code as a String and toString resolves the key through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoIdentificacaoDemonstracaoContavelEnum implements EnumDomain {

	CONTAVEL_DA_PJ_REF_ESCRITURA("1", "CONTAVEL_DA_PJ_REF_ESCRITURA"),
	CONSOLIDADAS_OU_DE_OUTRAS_PJ("2", "CONSOLIDADAS_OU_DE_OUTRAS_PJ");

	private String value;
	private String meaning;

	private TipoIdentificacaoDemonstracaoContavelEnum(String value, String meaning) {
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
