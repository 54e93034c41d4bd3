/*
 * Three options coded "Q", "O" and "A", with labels looked up through DefaultMessages on each
 * toString call. value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuimicoOutrosAmbos implements EnumDomain {
	
	QUIMICO("Q"),
	OUTROS("O"),
	AMBOS("A");

	private String value;

	private QuimicoOutrosAmbos(String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		switch (this) {
		case QUIMICO:
			return DefaultMessages.get("QUIMICO");
		case OUTROS:
			return DefaultMessages.get("OUTROS");
		case AMBOS:
			// AMBOS has no key of its own; it joins the QUIMICO and OUTROS labels with " / ".
			return new StringBuilder().append(DefaultMessages.get("QUIMICO")).append(" / ").append(DefaultMessages.get("OUTROS")).toString();
		default:
			return null;
		}
	}

	/**
	 * Calls equals on each constant's code, so a null or unknown argument returns null rather than
	 * throwing.
	 */
	public static QuimicoOutrosAmbos value(String value) {
		for (QuimicoOutrosAmbos obj : values()) {
			if (obj.getValue().equals(value)) {
				return obj;
			}
		}
		return null;
	}

}
