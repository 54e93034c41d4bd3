/*
 * Three by-product classification states with one-letter codes, shown through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum StatusClassificacaoSubproduto implements EnumDomain {

	ABERTO("A", "ABERTO"), ENCERRADO("E", "ENCERRADO"), EFETIVADO("F", "EFETIVAOD");
	
	private String value;
	private String meaning;

	StatusClassificacaoSubproduto(String value, String meaning) {
	    this.value = value;
	    this.meaning = meaning;
	}
	
	public String getValue() {
	    return this.value;
	}
	
	/**
	 * Hands over to toString(Locale) with the JVM default locale, read at call time.
	 */
	public String toString() {
	    return this.toString(Locale.getDefault());
	}

	public String toString(Locale locale) {
	    return DefaultMessages.get(this.meaning, locale);
	}

}
