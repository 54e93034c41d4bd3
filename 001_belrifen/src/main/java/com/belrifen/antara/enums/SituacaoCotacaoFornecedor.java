/*
 * Maps the codes S, P and N to winning, losing and not-analysed supplier quotes; toString passes
 * the message key and the Locale.getDefault() read at call time to DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoCotacaoFornecedor implements EnumDomain {
	VENCEDORA ("S", "VENCEDORA"),
	PERDEDORA ("P", "PERDEDORA"),
	NAO_ANALISADA ("N", "NAO_ANALISADA")
	;
	
	private String value, meaning;
	
	SituacaoCotacaoFornecedor(String value, String meaning) {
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
