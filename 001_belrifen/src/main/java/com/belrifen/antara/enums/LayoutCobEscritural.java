/*
 * Two CNAB layouts coded "400" and "240" with literal texts. layoutCobEscritural passes each
 * constant and the same literal in matching order, so its labels equal what toString returns.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;

public enum  LayoutCobEscritural implements EnumDomain {
	CNAB_400("400", "CNAB 400"),
	CNAB_240("240", "CNAB 240");

	private String value;
	private String meaning;

	private LayoutCobEscritural(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public static Domain layoutCobEscritural () {
		return new Domain(
				new LayoutCobEscritural[] {CNAB_400, CNAB_240},
				new String[] {"CNAB 400", "CNAB 240"}
		);
	}

	public String getValue() {
		return this.value;
	}

	public String toString() {
		return this.meaning;
	}
}
