/*
 * Two grouping options whose labels, resolved once at class initialization, also serve as their
 * values, so getValue and toString return the same text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraVendaLiquida implements EnumDomain {

	CLIENTE(DefaultMessages.get("CLIENTE")),
	ARTIGO(DefaultMessages.get("ARTIGO"));
	
	private String meaning;
	
	private QuebraVendaLiquida(String meaning) {
		this.meaning = meaning;
	}
	
	@Override
	public String toString() {
		return meaning;
	}

	@Override
	public String getValue() {
		return meaning;
	}
}
