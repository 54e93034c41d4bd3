/*
 * Maps unit-price origins to the stored codes "CM" and "UC" and to message keys. toString resolves
 * the key through DefaultMessages in the JVM default locale by delegating to the private locale
 * overload.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrigemPrecoUnitario implements EnumDomain {

	CUSTO_MEDIO("CM", "CUSTO_MEDIO"),
	VALOR_ULTIMA_COMPRA("UC", "VALOR_ULTIMA_COMPRA");

	private String value;
	private String meaning;

	private OrigemPrecoUnitario(String value, String meaning) {
		this.value =  value;
		this.meaning =  meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.toString(Locale.getDefault());
	}

	/**
	 * Reachable only through toString(), so callers cannot pick a locale themselves.
	 */
	private String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}

}
