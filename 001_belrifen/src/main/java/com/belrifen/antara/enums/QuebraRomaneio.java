/*
 * Two grouping modes coded "N" and "P". Both fields are final, and the labels are resolved once
 * from DefaultMessages at class initialization.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraRomaneio implements EnumDomain {
	
	NORMAL("N", DefaultMessages.get("NORMAL")),
	PELE_A_PELE("P", DefaultMessages.get("CLASSIFICACAO"));

	private final String value;
	
	private final String meaning;
	
	private QuebraRomaneio(String value, String meaning) {
		this.meaning = meaning;
		this.value = value;
	}
	
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning;
	}

}
