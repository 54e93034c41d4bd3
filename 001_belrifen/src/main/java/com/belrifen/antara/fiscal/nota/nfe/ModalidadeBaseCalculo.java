package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.domain.EnumDomain;

/**
 * How the ICMS base is determined (modBC); the code is written to the XML.
 */
public enum ModalidadeBaseCalculo implements EnumDomain {
	/**
	 * Codes match the ordinals 0 to 3 here, but the code written comes from getValue.
	 */
	MARGEM_VALOR_AGREGADO("0"),
	PAUTA("1"),
	PRECO_TABELADO_MAXIMO("2"),
	VALOR_OPERACAO("3");

	private final String value;

	private ModalidadeBaseCalculo(String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return value;
	}
}
