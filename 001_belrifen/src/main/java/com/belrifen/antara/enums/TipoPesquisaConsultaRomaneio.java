/*
 * Lists the fields a romaneio query can search by, each with a numeric-string code and a message
 * key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoPesquisaConsultaRomaneio implements EnumDomain {

	DELIVERY_SHEET("1", "DELIVERY_SHEET"),
	ROMANEIO("2", "ROMANEIO"),
	NOTA_CLIENTE("3", "NOTA_CLIENTE");

	private String value;
	private String meaning;

	
	private TipoPesquisaConsultaRomaneio(String value, String meaning) {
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


	/**
	 * Same key as toString, but it is resolved for the given locale.
	 */
	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
	
	
}
