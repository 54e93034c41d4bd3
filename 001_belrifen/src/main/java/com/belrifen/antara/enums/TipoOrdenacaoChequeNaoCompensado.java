/*
 * Two constants, codes D and P, each bound to a message key; getValue returns the code, while
 * toString returns the DefaultMessages label for the key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoOrdenacaoChequeNaoCompensado implements EnumDomain {

	DATA_CHEQUE("D", "DATA_CHEQUE"),
	PRE_DATADO("P", "PRE_DATADO");

	private String value;
	private String meaning;

	private TipoOrdenacaoChequeNaoCompensado(String value, String meaning) {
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
