/*
 * Break-down options for a billing result report: by note, product, article or client. Each has a
 * one-letter code from getValue and a label that toString resolves from its message key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoQuebraResultadoFaturamento  implements EnumDomain{
	NOTA_FISCAL("N","NOTA_FISCAL"),
	PRODUTO("P","PRODUTO"),
	ARTIGO("A","ARTIGO"),
	CLIENTE("C","CLIENTE");
	
	private TipoQuebraResultadoFaturamento(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	private String value;
	private String meaning;
	
	public String getValue() {
		return value;
	}
	
	public String toString() {
		return DefaultMessages.get(meaning);
	}

}
