/*
 * Two report modes stored as C and D. Their labels are fetched from DefaultMessages by key each
 * time toString is called, and an overload takes the locale explicitly.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ConsolidadoDetalhadoEnum implements EnumDomain {

	CONSOLIDADO("C", "CONSOLIDADO"),
	DETALHADO("D", "DETALHADO");

	private String value;
	private String meaningKey;

	private ConsolidadoDetalhadoEnum(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}

	public String getValue() {
		return this.value;
	}

	public String toString() {
		return DefaultMessages.get(this.meaningKey);
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaningKey, locale);
	}

}
