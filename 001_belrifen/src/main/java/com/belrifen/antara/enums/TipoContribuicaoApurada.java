/*
 * Separates contribution computed at the basic rate from contribution at specific rates, coded "1"
 * and "2", with labels resolved by toString().
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoContribuicaoApurada implements EnumDomain {

	ALIQUOTA_BASICA("1", "ALIQUOTA_BASICA"),
	ALIQUOTAS_ESPECIFICAS("2", "ALIQUOTAS_ESPECIFICAS");

	private String value;
	private String meaning;

	private TipoContribuicaoApurada(String value, String meaning) {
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
