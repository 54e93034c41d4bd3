/*
 * Holds three operation destination constants, each with a code from "1" to "3" and a message key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoLocalDestinoOperacao implements EnumDomain{
	OPERACAO_INTERNA					  ("1", "OPERACAO_INTERNA")
	, OPERACAO_INTERESTADUAL			  ("2", "OPERACAO_INTERESTADUAL")
	, OPERACAO_COM_EXTERIOR				  ("3", "OPERACAO_COM_EXTERIOR")
	;
	private String value;
	private String meaning;

	private TipoLocalDestinoOperacao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Resolves the key through DefaultMessages on each call, in the default language only; this
	 * enum has no locale variant.
	 */
	public String getMeaning() {
		return DefaultMessages.get(this.meaning);
	}


}
