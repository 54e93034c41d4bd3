/*
 * Incoming invoice movement kinds coded "1" to "3", with message keys resolved in toString,
 * optionally for a Locale. value(String) maps a code back to its constant, or to null when none
 * matches.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoMovimentoFaturaEntrada implements EnumDomain {
	IMPORTACAO("1", "IMPORTACAO"), DESPESA_IMPORTACAO("2", "DESPESA_IMPORTACAO"), DESCONTO_MAO_DE_OBRA("3",
			"DESCONTO_MAO_DE_OBRA");

	private String value;
	private String meaning;

	private TipoMovimentoFaturaEntrada(String _value, String _meaning) {
		this.value = _value;
		this.meaning = _meaning;
	}

	/**
	 * Unlike toString, this passes the raw key strings as labels, not DefaultMessages lookups. The
	 * Domain therefore receives text such as "IMPORTACAO" itself rather than resolved text.
	 */
	public static Domain tipoMovimentoFaturaEntrada() {
		return new Domain(new TipoMovimentoFaturaEntrada[] { IMPORTACAO, DESPESA_IMPORTACAO, DESCONTO_MAO_DE_OBRA },
				new String[] { "IMPORTACAO", "DESPESA_IMPORTACAO", "DESCONTO_MAO_DE_OBRA" });
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}

	public static TipoMovimentoFaturaEntrada value(String value) {
		for (TipoMovimentoFaturaEntrada objEnum : TipoMovimentoFaturaEntrada.values()) {
			if (objEnum.getValue().equals(value))
				return objEnum;
		}
		return null;
	}

}
