package com.belrifen.antara.contabil.contabilidade.dirf.domain;

import com.belrifen.domain.EnumDomain;

/**
 * Layout of the DIRF file; the value is the layout identifier written in its DIRF record.
 */
public enum LeiauteDIRF implements EnumDomain {

	/**
	 * Written to the file exactly as given; toString returns the same raw identifier.
	 */
	L35QJS2("L35QJS2");

	private String value;

	private LeiauteDIRF(String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}
}
