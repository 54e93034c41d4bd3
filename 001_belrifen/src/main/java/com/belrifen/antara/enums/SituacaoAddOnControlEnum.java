/*
 * Maps the codes N and R to normal and reverse states, translating the message key in meaning
 * through toString or, for a chosen Locale, through getMeaning.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoAddOnControlEnum implements EnumDomain{
	NORMAL 		("N", "NORMAL"), 
	REVERSE		("R", "REVERSE");
	
	private String value;
	private String meaning;
	
	SituacaoAddOnControlEnum(String value, String meaning){
		this.value=value;
		this.meaning=meaning;
	}
	@Override
	public String getValue() {
		return value;
	}
	public String toString(){
		return DefaultMessages.get(meaning);
	}
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
	
}
