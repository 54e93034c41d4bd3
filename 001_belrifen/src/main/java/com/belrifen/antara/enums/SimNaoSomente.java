/*
 * Maps the codes S, N and O to three constants; toString translates the message key with the
 * default lookup, getMeaning does so for an explicit Locale, and simNaoSomente builds a Domain of
 * all three.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SimNaoSomente implements EnumDomain{

	SIM("S", "SIM"), 
	NAO("N", "NAO"), 
	SOMENTE("O", "SOMENTE"),
	;
	private String value;
	private String meaning;
	
	SimNaoSomente(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public static Domain simNaoSomente() {
		return new Domain(new SimNaoSomente[] { SIM, NAO, SOMENTE },
				new String[] { DefaultMessages.get("SIM"), DefaultMessages.get("NAO"), DefaultMessages.get("SOMENTE") });	
	}


	@Override
	public String getValue() {
		return value;
	}
	
	@Override
    public String toString(){
          return DefaultMessages.get(meaning);
    }

	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	/**
	 * Scans the constants in order, comparing codes exactly; null or any unmatched code, including
	 * lowercase "o", returns null.
	 */
	public static SimNaoSomente value(String value) {
		for(SimNaoSomente objEnum : values()) {
			if(objEnum.getValue().equals(value))
				return objEnum;
		}
		return null;
	}

}
