/*
 * Market kind with codes "1" and "2". meaning holds a message key rather than resolved text, so
 * each toString call looks it up through DefaultMessages, optionally for a given Locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoMercadoCenarioEnum implements EnumDomain {
	
	MERCADO_INTERNO("1", "MERCADO_INTERNO"), MERCADO_EXTERNO("2", "MERCADO_EXTERNO");
	
	private String value;
	private String meaning;

	private TipoMercadoCenarioEnum(String _value, String _meaning) {
		this.value = _value;
		this.meaning = _meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}
	
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}
	
	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}
}
