/*
 * Issuer kinds of the MDF-e, each pairing the code written to XML with a message key.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Kind of issuer of the MDF-e (tpEmit).
 */
public enum TipoEmitenteMDFe implements EnumDomain {

	PRESTADOR_SERVICO_TRANSPORTE("1", "PRESTADOR_SERVICO_TRANSPORTE"),
	TRANSPORTADOR_CARGA_PROPRIA("2", "TRANSPORTADOR_CARGA_PROPRIA");

	private String value;
	private String meaning;

	TipoEmitenteMDFe(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// Returns the localized text for the meaning key, not the code; use getValue for the XML.
		return DefaultMessages.get(this.meaning);
	}
}
