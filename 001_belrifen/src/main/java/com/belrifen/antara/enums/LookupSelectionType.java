/*
 * Tells whether a lookup allows one or many selections, coded S or M, with its label resolved by
 * toString() through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum LookupSelectionType implements EnumDomain {

	SINGLE("S", "SINGLE"),
	MULTIPLE("M", "MULTIPLE");

	private String value;
	private String meaning;

	private LookupSelectionType(String value, String meaning) {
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
