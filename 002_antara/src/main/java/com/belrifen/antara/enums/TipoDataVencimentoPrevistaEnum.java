/*
 * Two codes, "V" and "P", each tied to a message key; getValue returns the code, and toString
 * resolves the key via DefaultMessages, optionally for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoDataVencimentoPrevistaEnum implements EnumDomain {
	DATA_VENCIMENTO("V", "DATA_VENCIMENTO"),
	DATA_PREVISTA("P", "DATA_PREVISTA");
	
	private String value;
	private String meaning;
	
	private TipoDataVencimentoPrevistaEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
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
