/*
 * Date points at which meter loss is recorded, coded "1" to "3"; meaning stays a raw message key,
 * exposed by getMeaning and translated only in the toString methods.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Enum com o tipo de data da quebra de metragem
 */
public enum TipoDataQuebraMetragem implements EnumDomain {

	INICIO("1", "INICIAL"),
	MEDICAO_SEMI("2", "SEMI"),
	EXPEDICAO("3", "EXPEDICAO");

	private final String value;
	private final String meaning;

	TipoDataQuebraMetragem(String value, String meaning) {

		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {

		return value;
	}

	@Override
	public String toString() {

		return DefaultMessages.get(meaning);
	}

	public String toString(Locale locale) {

		return DefaultMessages.get(meaning, locale);
	}

	public String getMeaning() {
		return meaning;
	}

	/**
	 * Finds the constant whose code equals the argument; "2" gives MEDICAO_SEMI. A null or
	 * unlisted code returns null, because equals is called on the constant's code.
	 */
	public static TipoDataQuebraMetragem value(String value) {

		for (TipoDataQuebraMetragem tipoQuebraMetragem : TipoDataQuebraMetragem.values()) {
			if (tipoQuebraMetragem.getValue().equals(value)) {
				return tipoQuebraMetragem;
			}
		}
		return null;
	}
}
