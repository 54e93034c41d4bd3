/*
 * Records whether an entry batch has been printed, coded N or I, and shows the state through the
 * label toString() looks up.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoLoteLancamento implements EnumDomain {

	NAO_IMPRESSO("N", "NAO_IMPRESSO"),
	IMPRESSO("I", "IMPRESSO");

	private String value;
	private String meaning;

	private SituacaoLoteLancamento(String value, String meaning) {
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
