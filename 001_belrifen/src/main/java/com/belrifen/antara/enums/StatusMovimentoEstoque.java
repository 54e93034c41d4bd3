/*
 * Blocked or unblocked stock movement status with one-letter codes.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum StatusMovimentoEstoque implements EnumDomain {
	BLOQUEADO("B", "BLOQUEADO"), DESBLOQUEADO("D", "DESBLOQUEADO");

	private String value;
	private String meaning;

	StatusMovimentoEstoque(String value, String meaning) {
	    this.value = value;
	    this.meaning = meaning;
	}
	
	public String getValue() {
	    return this.value;
	}
	
	/**
	 * Unlike getMeaning in StatusClassificacao, this returns the text from DefaultMessages rather
	 * than the raw key; toString reuses it.
	 */
	public String getMeaning() {
		return DefaultMessages.get(this.meaning);
	}
	
	public String toString() {
	    return this.getMeaning();
	}

}
