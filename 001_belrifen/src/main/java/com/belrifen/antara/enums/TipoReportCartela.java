/*
 * Defines two report variants coded "0" and "1". The stored message key is translated on each
 * call, either by the default lookup or for a given Locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoReportCartela implements EnumDomain {

	RELATORIO("0","RELATORIO"),
	RELATORIO_EMPRESA("1","RELATORIO_EMPRESA");
	
	private String value;
	private String meaning;
	
	/**
	 * meaning is a key, not display text. Both toString methods pass it through DefaultMessages
	 * and never return it raw.
	 */
	private TipoReportCartela(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	public String toString(Locale language) {
		return DefaultMessages.get(meaning, language);
	}
}
