/*
 * Payable instalment states coded "0", "1" and "2". toString() uses the one-argument message
 * lookup, while toString(Locale) resolves the label for the given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoTituloParcelaPagarEnum implements EnumDomain {
	ABERTO("0", "ABERTO"), PAGO_PARCIAL("1", "PAGO_PARCIAL"), PAGO_TOTAL("2", "PAGO_TOTAL");
	
	private String value;
	private String meaning;

	private SituacaoTituloParcelaPagarEnum(String value, String meaning) {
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
