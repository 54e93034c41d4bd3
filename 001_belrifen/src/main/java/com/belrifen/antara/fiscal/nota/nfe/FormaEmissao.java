package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.domain.EnumDomain;

/**
 * Emission type of the NF-e (tpEmis); the code is written to the XML and to the access key.
 */
public enum FormaEmissao implements EnumDomain {
	/**
	 * Codes run 1, 2, 4, 5, 6, 7; no constant here carries code 3.
	 */
	NORMAL("1"),
	CONTINGENCIA_FS_IA("2"),
	CONTINGENCIA_EPEC("4"),
	CONTINGENCIA_FS_DA("5"),
	CONTINGENCIA_SVC_AN("6"),
	CONTINGENCIA_SVC_RS("7");

	private final String value;

	private FormaEmissao(String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return value;
	}
}
