/*
 * Maps the one-letter cut codes "N", "W", "S" and "A" to constants. Each constant keeps a message
 * key that is translated on demand, either in the default locale or in a given one.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum InformarRecorteEnum implements EnumDomain{

	NAO_INFORMAR("N","NAO_INFORMAR"),
	REFILO_WET_BLUE( "W","REFILO_WET_BLUE"),
	REFILO_SEMI_ACABADO("S","REFILO_SEMI_ACABADO"),
	REFILO_ACABADO("A","REFILO_ACABADO");

	private final String value;
	private final String meaning;

	private InformarRecorteEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Returns the raw message key, not the translated text.
	 */
	public String getMeaning() {
		return meaning;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	/**
	 * Translates for an explicit locale, while toString() leaves the choice of locale to
	 * DefaultMessages.
	 */
	public String toString(Locale locale){
		return DefaultMessages.get(meaning, locale);
	}


}
