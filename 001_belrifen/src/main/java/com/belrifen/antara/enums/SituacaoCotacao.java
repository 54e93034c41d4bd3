/*
 * Maps the codes A, L, G and C to four quotation states; toString reads Locale.getDefault() on
 * every call and hands it, with the message key, to DefaultMessages through a private overload.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoCotacao implements EnumDomain {
	ABERTA ("A", "ABERTA"),
	LIBERADA ("L", "LIBERADA"),
	GERADA ("G", "GERADA"),
	CANCELADA ("C", "CANCELADA"),
	;
	
	private String value, meaning;
	
	SituacaoCotacao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return this.value;
	}
	
	public String toString(){
		return toString(Locale.getDefault());
	}
	
	private String toString(Locale locale){
		return DefaultMessages.get(meaning, locale);
	}

}
