/*
 * Marks a cost routine as independent ("I") or dependent ("D") by code alone, with no label.
 */
package com.belrifen.antara.enums.custo;

import com.belrifen.domain.EnumDomain;

public enum TipoRotinaCusto implements EnumDomain {
	INDEPENDENTE("I"),
	DEPENDENTE("D");
	
	private String value;
	
	private TipoRotinaCusto( String value ) {
		this.value = value;
	}
	
	@Override
	public String getValue() {
		return value;
	}
}
