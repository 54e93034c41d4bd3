package com.belrifen.antara.contabil.contabilidade.reintegra.domain;

import com.belrifen.domain.EnumDomain;

/**
 * Layout version of the Reintegra file.
 */
public enum LeiauteReintegra implements EnumDomain {

	/**
	 * getValue gives "66"; toString returns the label literally, with no message lookup, unlike
	 * the other enums.
	 */
	V66("66", "Leiaute 6.6");

	private String value;
	private String meaning;

	private LeiauteReintegra(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning;
	}
}
