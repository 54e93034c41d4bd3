/*
 * Three validation modes stored as the codes 0 to 2, each labelled by a message key that is looked
 * up on demand.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ConsisteNFeEscritaEnum implements EnumDomain {
	
	NAO_VALIDA("0", "NAO_VALIDA"),
	VALIDA_E_BLOQUEIA("1", "VALIDA_E_BLOQUEIA"),
	VALIDA_E_INFORMA("2", "VALIDA_E_INFORMA");

	private String value;
	private String meaning;

	private ConsisteNFeEscritaEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	/**
	 * Uses the default lookup of DefaultMessages.get; toString(Locale) below lets the caller
	 * choose the locale.
	 */
	@Override
    public String toString(){
        return DefaultMessages.get(this.meaning);
    }
	
	public String toString(Locale locale){
		return DefaultMessages.get(this.meaning, locale);
	}

}
