/*
 * Four options coded "1" to "4"; toString resolves the message key for the default or a given
 * locale on every call. The first constant's key is CODIGO_REDUZIDO_ESTRUTURA, which is shorter
 * than its constant name.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum DescricaoCodigo implements EnumDomain {
	CODIGO_REDUZIDO_ESTRUTURADO("1", "CODIGO_REDUZIDO_ESTRUTURA"),
	CODIGO_REDUZIDO("2", "CODIGO_REDUZIDO"),
	CODIGO_ESTRUTURADO("3", "CODIGO_ESTRUTURADO"),
	NENHUMA("4", "NENHUMA");

	private String value;
	private String meaning;

	DescricaoCodigo(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return toString(Locale.getDefault());
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
}
