/*
 * Two constants coded A and N, each tied to a message key equal to its name; getValue returns the
 * code and toString the DefaultMessages label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum VariacaoCambialEmbarqueStatus implements EnumDomain {

	ATUALIZADO("A", "ATUALIZADO"),
	NAO_ATUALIZADO("N", "NAO_ATUALIZADO");

	private String value;
	private String meaning;

	private VariacaoCambialEmbarqueStatus(String value, String meaning) {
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
