/*
 * Two-value enum stored as "0" for NAO_POSSUI_NIRE and "1" for POSSUI_NIRE, shown via
 * DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ExistenciaNireEnum implements EnumDomain {

	NAO_POSSUI_NIRE("0", "NAO_POSSUI_NIRE"),
	POSSUI_NIRE("1", "POSSUI_NIRE");

	private String value;
	private String meaning;

	private ExistenciaNireEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		// Returns the digit code as a String.
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
