/*
 * Maps the codes S, N and T to three constants whose toString reads Locale.getDefault() on every
 * call and passes it with the message key to DefaultMessages through a private overload.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SimNaoTodos implements EnumDomain {
	SIM("S", "SIM"), 
	NAO("N", "NAO"), 
	TODOS("T", "TODOS"), 
	;

	private String value;
	private String meaning;

	SimNaoTodos(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String toString(){
		return toString(Locale.getDefault());
	}

	private String toString(Locale locale){
		return DefaultMessages.get(meaning, locale);
	}

	@Override
	public String getValue() {
		return this.value;
	}
}
