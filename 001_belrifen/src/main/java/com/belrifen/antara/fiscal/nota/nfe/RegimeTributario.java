package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.domain.EnumDomain;

/**
 * Tax regime of the issuing company (CRT of the NF-e).
 */
public enum RegimeTributario implements EnumDomain {
	/**
	 * getValue gives the CRT code 1 to 3, which is one more than the ordinal.
	 */
	SIMPLES_NACIONAL("1"),
	SIMPLES_NACIONAL_EXCESSO_SUBLIMITE("2"),
	REGIME_NORMAL("3");

	private final String value;

	private RegimeTributario(String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return value;
	}
}
