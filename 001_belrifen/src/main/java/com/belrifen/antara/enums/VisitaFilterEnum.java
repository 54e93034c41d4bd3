/*
 * Three constants coded T, C and S, each with a message key; getValue returns the code and
 * toString the label DefaultMessages gives for it.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum VisitaFilterEnum implements EnumDomain {

	TODOS("T", "TODOS"),
	COM_VISITA("C", "COM_VISITA"),
	SEM_VISITA("S", "SEM_VISITA");

	private String value;
	private String meaning;

	private VisitaFilterEnum(String value, String meaning) {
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
