package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.domain.EnumDomain;

/**
 * Direction of the note (tpNF): 0 for an entry, 1 for an exit. toString gives the code written to
 * the XML.
 */
public enum TipoDocumentoFiscal implements EnumDomain {
	ENTRADA("0"),
	SAIDA("1");

	private final String value;

	private TipoDocumentoFiscal(String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return value;
	}

	/**
	 * toString returns the code, so concatenation and String.valueOf give 0 or 1 instead of the
	 * constant name.
	 */
	@Override
	public String toString() {
		return value;
	}
}
