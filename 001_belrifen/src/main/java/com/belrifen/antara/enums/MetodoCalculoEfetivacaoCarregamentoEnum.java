/*
 * Maps the single-letter codes "D" and "E" to the two calculation methods DESTACADO and EMBUTIDO,
 * with display labels looked up in DefaultMessages by message key, either in the default locale or
 * in a given one.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum MetodoCalculoEfetivacaoCarregamentoEnum implements EnumDomain {

	DESTACADO("D","DESTACADO"),
	EMBUTIDO("E","EMBUTIDO");

	private String value;
	private String meaning;

	private MetodoCalculoEfetivacaoCarregamentoEnum(String value, String meaning) {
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

	/**
	 * Scans values() in declaration order and returns the first constant whose code equals the
	 * argument, e.g. "E" gives EMBUTIDO; an unknown code or null gives null.
	 */
	public static MetodoCalculoEfetivacaoCarregamentoEnum value(String value) {
		for(MetodoCalculoEfetivacaoCarregamentoEnum bean: values())
			if(bean.getValue().equals(value))
				return bean;
		return null;
	}

}
