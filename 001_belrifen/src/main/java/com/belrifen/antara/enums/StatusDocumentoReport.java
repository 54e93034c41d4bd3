/*
 * Filters report documents as all, OK or not OK with codes T, O and N, and labels resolved through
 * DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum StatusDocumentoReport implements EnumDomain {

	TODOS("T", "TODOS"),
	OK("O", "OK"),
	NAO_OK("N", "NAO_OK");

	private String value;
	private String meaning;

	private StatusDocumentoReport(String value, String meaning) {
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
