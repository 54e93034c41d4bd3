/*
 * Three status codes, "R", "C" and "A", each keeping a message key that is resolved through
 * DefaultMessages on every call. toString uses the default lookup and toString(Locale) uses the
 * given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum RecebimentoPaleteVolumeStatusEnum implements EnumDomain {
	
	RECEBIDO("R", "RECEBIDO"),
	CANCELADO("C", "CANCELADO"), 
	AGUARDANDO_PROCESSO("A", "AGUARDANDO_PROCESSO");
	
	private String value;
	
	private String meaning;
	
	private RecebimentoPaleteVolumeStatusEnum(String value, String meaning) {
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
	
	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
}
