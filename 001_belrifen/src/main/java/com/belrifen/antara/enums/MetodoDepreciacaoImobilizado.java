/*
 * Codes the two depreciation methods as the stored values "S" and "F", and turns each into display
 * text by looking up its message key in DefaultMessages, in the default locale through toString()
 * or in a given one through toString(Locale).
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum MetodoDepreciacaoImobilizado implements EnumDomain {

	DEPRECIACAO_SOCIETARIA("S", "DEPRECIACAO_SOCIETARIA"),
	DEPRECIACAO_FISCAL("F", "DEPRECIACAO_FISCAL");
	
	private String value;
	private String meaning;

	private MetodoDepreciacaoImobilizado(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
}
