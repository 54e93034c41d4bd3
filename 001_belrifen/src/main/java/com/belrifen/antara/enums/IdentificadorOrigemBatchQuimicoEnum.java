/*
 * Origin identifiers coded "N" and "D". toString resolves the stored key without a locale,
 * getMeaning resolves it for a given locale, and value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum IdentificadorOrigemBatchQuimicoEnum implements EnumDomain {

	NUMERO_NOTA("N", "NUMERO_NOTA"),

	DOCUMENTO("D", "DOCUMENTO");

	private IdentificadorOrigemBatchQuimicoEnum(String value, String meaning) {

		this.value = value;

		this.meaning = meaning;

	}

	private String value;

	private String meaning;



	public String getValue() {

		return this.value;

	}



	@Override

	public String toString() {

		return DefaultMessages.get(meaning) ;

	}


	public String getMeaning(Locale locale) {

		return DefaultMessages.get(meaning, locale);

	}


	/**
	 * Null or unknown codes return null; value("N") returns NUMERO_NOTA.
	 */
	public static IdentificadorOrigemBatchQuimicoEnum value(String value) {

		for(IdentificadorOrigemBatchQuimicoEnum objEnum : values()) {

			if(objEnum.getValue().equals(value)) return objEnum;

		}

		return null;

	}

}
