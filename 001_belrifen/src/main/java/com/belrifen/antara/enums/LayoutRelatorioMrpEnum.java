/*
 * Gives the two MRP report layouts, synthetic and analytic, the codes S and A, with labels looked
 * up by toString() through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum LayoutRelatorioMrpEnum implements EnumDomain {

	SINTETICO("S", "SINTETICO"),
	ANALITICO("A", "ANALITICO");

	private String value;
	private String meaning;

	private LayoutRelatorioMrpEnum(String value, String meaning) {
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
