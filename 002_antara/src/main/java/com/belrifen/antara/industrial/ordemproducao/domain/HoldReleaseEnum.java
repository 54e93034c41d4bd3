/*
 * Two states, hold and release, each with a stored code ("H" or "R") returned by getValue and a
 * message key. toString resolves the key through DefaultMessages for the default locale;
 * getMeaning resolves it for a given locale.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum HoldReleaseEnum implements EnumDomain {
	HOLD("H", "HOLD"),
	RELEASE("R", "RELEASE");
	
	private String value;
	private String meaning;
	
	private HoldReleaseEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
		
}
