/*
 * Two entry identifiers, coded "L1" and "L2", whose texts come from DefaultMessages by key:
 * toString() uses the plain lookup and toString(Locale) uses the given locale. No Domain factory
 * is provided here.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum LancamentoEnum implements EnumDomain {
	LANCAMENTO ("L1", "NUMERO_LANCAMENTO"),
	LOTE_LANCAMENTO ("L2", "SIGLA_NUMERO_LOTE_LANCAMENTO");

	private String value;
	private String meaning;

	private LancamentoEnum (String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue () {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

	public String toString(final Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}
}
