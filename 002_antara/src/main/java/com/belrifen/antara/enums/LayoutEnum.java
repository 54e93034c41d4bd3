/*
 * A single choice with code "2"; getValue returns that code, toString resolves its message key
 * through DefaultMessages, and getMeaning performs the same lookup for an explicit locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum LayoutEnum implements EnumDomain {
	/**
	 * This is the only constant, so values() holds exactly one element.
	 */
	CODIGO_BARRAS("2", "CODIGO_BARRAS");
	
	private String value;
	private String meaning;
	
	LayoutEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}
	
	/**
	 * toString internacionalizável
	 */
	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}
}
