/*
 * Chooses the currency used in pre-accounting, MOEDA_DO_MOVIMENTO ("M") or MOEDA_FUNCIONAL ("F"),
 * with labels translated from each constant's message key in the default locale or in a given one.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum MoedaPrecontabilizacaoEnum implements EnumDomain {

	MOEDA_DO_MOVIMENTO("M", "MOEDA_DO_MOVIMENTO"),
	MOEDA_FUNCIONAL("F", "MOEDA_FUNCIONAL");

	private String value;
	private String meaning;

	private MoedaPrecontabilizacaoEnum(String value, String meaning) {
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

	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

}
