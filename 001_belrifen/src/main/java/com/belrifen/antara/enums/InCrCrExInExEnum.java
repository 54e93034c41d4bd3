/*
 * Three-value enum with two-letter codes "IC", "CE" and "IE" for IN_CR, CR_EX and IN_EX.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum InCrCrExInExEnum implements EnumDomain {

	IN_CR("IC", "IN_CR"),
	CR_EX("CE", "CR_EX"),
	IN_EX("IE", "IN_EX");

	private String value;
	private String meaning;

	private InCrCrExInExEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		// Returns the two-letter code, e.g. "CE" for CR_EX.
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
