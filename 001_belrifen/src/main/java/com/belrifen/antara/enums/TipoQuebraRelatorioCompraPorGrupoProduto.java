/*
 * Maps the one-letter codes L, G, S and P to grouping labels, and toString returns the stored
 * label unchanged.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoQuebraRelatorioCompraPorGrupoProduto implements EnumDomain {
	
	/**
	 * Labels are resolved once, when the enum class initializes, so a later change of locale does
	 * not change them.
	 */
	LINHA("L",           DefaultMessages.get("LINHA")), 
	GRUPO("G",           DefaultMessages.get("AGRUPACAO")), 
	SUB_GRUPO("S",       DefaultMessages.get("SUB_AGRUPACAO")), 
	PRODUTO("P",         DefaultMessages.get("PRODUTO")); 

	private String value;
	private String meaning;
	
	TipoQuebraRelatorioCompraPorGrupoProduto(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}
	
	public String toString() {
		return meaning;
	}
}
