/*
 * Stores a daily or weekly sending interval as a letter code, and getFromValue turns a stored code
 * back into its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum PeriodicidadeRemessaSerasa implements EnumDomain {

	DIARIA("D", "DIARIA"),
	SEMANAL("S", "SEMANAL");

	private String value;
	private String meaning;

	private PeriodicidadeRemessaSerasa(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	/**
	 * Null for an unknown code.
	 */
	public static PeriodicidadeRemessaSerasa getFromValue(String value) {
		for (PeriodicidadeRemessaSerasa periodicidade : values()) {
			// Equality is exact, so "d" or a null code matches neither D nor S, and the loop ends
			// in the null return.
			if (periodicidade.value.equals(value)) {
				return periodicidade;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
