/*
 * Pairs the closed and all order statuses with the codes F and A and a message key. toString()
 * uses the one-argument DefaultMessages lookup, while toString(Locale) passes the given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoPedidoEnum implements EnumDomain {
	FECHADO("F", "FECHADO"), TODOS("A", "TODOS");
	
	private String value;
	private String meaning;
	
	private SituacaoPedidoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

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
