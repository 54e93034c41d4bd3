/*
 * Two-value enum stored as "B" for BEFORE or "A" for AFTER, displayed via DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum BeforeAfter implements EnumDomain {

	BEFORE("B", "BEFORE"),
	AFTER("A", "AFTER");

	private String value;
	private String meaning;

	private BeforeAfter(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		// Returns the stored code, so AFTER gives "A", not its name.
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
